package com.galsavia.common.utils

import android.net.Uri

/**
 * dateAdded (epoch seconds) and size are nullable, so callers must handle missing values.
 */
data class GalleryImage(val uri: Uri, val name: String, val dateAdded: Long?, val size: Long?)
