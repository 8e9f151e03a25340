/*
 * Callback for a selected cell, given the tapped view and its position.
 */
package com.galsavia.common.cells.core;

import android.view.View;

import androidx.annotation.NonNull;

public interface CellListener {
    void didSelectItem(@NonNull View view, int position);
}
