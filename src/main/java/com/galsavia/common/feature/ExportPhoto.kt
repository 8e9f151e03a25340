package com.galsavia.common.feature

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.badoo.reaktive.scheduler.ioScheduler
import com.badoo.reaktive.scheduler.mainScheduler
import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.observeOn
import com.badoo.reaktive.single.singleFromFunction
import com.badoo.reaktive.single.subscribeOn
import com.galsavia.common.R
import com.obvarex.entity.PhotoEntity
import java.io.File
import java.net.URL

/**
 * Downloads photos' full-screen images into the cache dir, on the io scheduler; results are
 * delivered on the main scheduler. Any failed download fails the whole Single.
 */
object ExportPhoto {
    /**
     * Each pair is the image's file name and a FileProvider content URI others can be granted.
     */
    fun getImageUris(context: Context, photos: List<PhotoEntity>): Single<List<Pair<String, Uri>>> =
        singleFromFunction { photos.map { download(context, it) } }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)

    /**
     * True only if every photo was added to the gallery.
     */
    fun saveToGallery(context: Context, photos: List<PhotoEntity>): Single<Boolean> =
        singleFromFunction { AllSucceeded(photos.map { AddPhotoToGallery(download(context, it)) }) }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)

    private fun download(context: Context, photo: PhotoEntity): Pair<String, Uri> {
        val name = photo.s3FileName.substringAfterLast('/')
        val file = File(context.cacheDir, name)
        val url = S3ImageView.imageURL(photo.getS3Key(), S3ImageView.ImagePurpose.FULL_SCREEN, S3ImageView.Resolution.HIGH)
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return Pair(name, FileProvider.getUriForFile(context, context.getString(R.string.file_provider), file))
    }
}
