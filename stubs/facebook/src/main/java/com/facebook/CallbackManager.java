// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook;

import android.content.Intent;

/**
 * The stand-in delivers logins straight to the callback registered with LoginManager, so no
 * activity result is ever for a CallbackManager.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
