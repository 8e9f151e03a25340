package com.obvarex.log

/**
 * The area a log line belongs to; its name is the android.util.Log tag.
 */
enum class Tag {
    ALLOCATIONS, API, ARCH, DB, DBChangeListeners, EffectFollow, ImageDownload, Migrations, Push,
    Query, Replication, Selfie, Share, Temp, UI, UploadPhotos, ViewState
}
