// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LocalUser;
import com.facebook.Profile;
import java.util.Collection;

/**
 * Signs in the local user (com.facebook.LocalUser) with no network and no login screen: each
 * logIn... call makes that user's token and profile current and then calls the registered
 * callback's onSuccess, asynchronously on the main looper.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {}

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void logIn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String userId = LocalUser.userId();
            AccessToken accessToken = new AccessToken("local-token-" + userId, userId);
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(new Profile());
            FacebookCallback<LoginResult> callback = this.callback;
            if (callback != null) {
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }
}
