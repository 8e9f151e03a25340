/*
 * Full-screen photo cell that downloads an image by its S3 key into a zoomable view and shows a
 * progress indicator until the download finishes. configure resets the download state, starts the
 * load, sends taps to the general didSelectItem callback and sends zoom changes to a
 * PhotoDetailsViewModelListener.
 */
package com.galsavia.common.cells

import com.galsavia.common.R
import com.galsavia.common.cells.core.Cell
import com.galsavia.common.databinding.VmPhotoFullscreenBinding
import com.galsavia.common.feature.S3ImageView

class PhotoFullScreenVM(
        key: Any,
        val s3Key: String): Cell(R.layout.vm_photo_fullscreen, key) {

    // MARK: Public interface

    interface PhotoDetailsViewModelListener {
        /**
         * Is called when user zoomed image beyond 1X.
         */
        fun userIsZoomingImage()

        /**
         * Is called when user zoomed out to 1X.
         */
        fun userZoomedOut()
    }

    var isImageDownloaded = false
        private set


    override fun configure(payloads: List<Any>) {
        val binding = binding as? VmPhotoFullscreenBinding ?: return

        // The indicator starts and the flag clears before the load begins, so a completion that
        // fires straight away still ends with the indicator stopped and the flag true.
        startDownloadingIndicator()
        isImageDownloaded = false

        S3ImageView.loadImage(binding.imageView, s3Key, S3ImageView.ImagePurpose.FULL_SCREEN) {
            isImageDownloaded = true
            stopDownloadingIndicator()
        }

        // Set callbacks
        binding.imageView.setOnViewTapListener { view, x, y ->
            val pos = position
            val listener = listener
            // Taps report the cell's root view and position, but only once both a position and a
            // listener exist.
            if (pos !== null && listener !== null)
                listener?.didSelectItem(binding.root, pos)
        }

        // Listen view changes
        binding.imageView.setOnScaleChangeListener{ scaleFactor, focusX, focusY ->
            val modelsListener = listener as? PhotoDetailsViewModelListener
            // A factor of 1.0 or less reports zoomed out; 1.5 reports zooming.
            if (scaleFactor <= 1f)
                modelsListener?.userZoomedOut()
            else
                modelsListener?.userIsZoomingImage()
        }
    }

    private fun startDownloadingIndicator() {
        val binding = binding as? VmPhotoFullscreenBinding ?: return

        binding.downloadIndicator.startAnimating()
    }

    private fun stopDownloadingIndicator() {
        val binding = binding as? VmPhotoFullscreenBinding ?: return

        binding.downloadIndicator.stopAnimating()
    }
}
