// Part of a small stand-in for the PhotoView library written for this project (not the real library).
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /**
     * scaleFactor is this step's change (above 1 zooms in, below 1 zooms out), as in PhotoView;
     * PhotoView.getScale() gives the resulting scale.
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
