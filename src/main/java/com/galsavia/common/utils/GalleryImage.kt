package com.galsavia.common.utils

import android.net.Uri

/**
 * dateAdded and size are nullable, so callers must handle missing values.
 */
data class GalleryImage(val uri: Uri, val name: String, val dateAdded: Long?, val size: Long?)
