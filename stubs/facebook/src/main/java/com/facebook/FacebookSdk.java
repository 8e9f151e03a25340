// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {}

    /**
     * The stand-in signs in without starting any activity, so no request code is ever its own.
     */
    public static boolean isFacebookRequestCode(int requestCode) {
        return false;
    }
}
