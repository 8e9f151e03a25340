// Part of a small stand-in for the PhotoView library written for this project (not the real library).
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    /**
     * A single tap anywhere on the view, at view coordinates x, y.
     */
    void onViewTap(View view, float x, float y);
}
