// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile currentProfile;

    /**
     * The local user has no picture (there is no network to fetch one from), so this is null.
     */
    public Uri getProfilePictureUri(int width, int height) {
        return null;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
