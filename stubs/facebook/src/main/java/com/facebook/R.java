// Stand-in for the Facebook SDK's resource class, written for this project (the SDK is not
// served here): the one colour the app reads, pointed at a framework blue.
package com.facebook;

public final class R {
    public static final class color {
        public static final int com_facebook_blue = android.R.color.holo_blue_dark;
    }
}
