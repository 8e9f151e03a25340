/*
 * Builds image-service URLs from a storage key and loads them into ImageViews with Glide, and
 * offers an ImageView subclass that skips reloading a key it already shows. The static loadImage
 * resolves the URL through the private imageURL, which picks a resolution tier from the device's
 * full-screen photo size. It then issues one of three Glide requests: full-screen images are sized
 * to that photo size, and the others either apply the given bitmap transform or none. The instance
 * loadImage passes along its stored placeholder and transform, and records s3Key only once Glide
 * reports the resource ready, so a later call with the same key returns at once.
 */
package com.galsavia.common.feature

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galsavia.common.Constants
import com.galsavia.common.utils.StringUtil
import com.obvarex.log.RLog
import com.obvarex.log.Tag

open class S3ImageView : AppCompatImageView {
    enum class ImagePurpose {
        SIMPLE_COVER, EVENT_COVER, GRID, FULL_SCREEN, THUMBNAIL
    }

    enum class Resolution {
        HIGH, MED, LOW
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Holds the key last reported as loaded. It is null while a new load is pending, so asking for
     * the same key mid-load starts another load instead of taking the early return.
     */
    var s3Key: String? = null
    private var bitmapTransform: Transformation<Bitmap>? = null
    /**
     * -1 is the default here and in the static loadImage; it is handed to Glide's placeholder
     * unchanged.
     */
    private var placeholder = -1

    /**
     * Applies to the next loadImage; set before loading, as the cells do.
     */
    fun setBitmapTransform(bitmapTransform: Transformation<Bitmap>?) {
        this.bitmapTransform = bitmapTransform
    }

    fun setPlaceholder(placeholder: Int) {
        this.placeholder = placeholder
    }

    companion object {
        fun imageURL(s3Key: String, purpose: ImagePurpose, resolution: Resolution): String {
            // The base is the galsavia.imagesUrl system property when set, else the built-in
            // default, with a slash appended.
            val url = System.getProperty("galsavia.imagesUrl", "https://images.photoapp.example") + "/"
            val context = "1/none/"

            // The path is the resolution folder followed by the purpose folder. For example, MED
            // with GRID gives "med/large-thumb/", so the URL ends in
            // "1/none/med/large-thumb/?key=" followed by the key as returned by
            // StringUtil.encodeURIComponent.
            val resolutionField = when (resolution) {
                Resolution.HIGH -> "high/"
                Resolution.MED -> "med/"
                Resolution.LOW -> "low/"
            } + when (purpose) {
                ImagePurpose.SIMPLE_COVER, ImagePurpose.EVENT_COVER -> "poster/"
                ImagePurpose.GRID, ImagePurpose.THUMBNAIL -> "large-thumb/"
                ImagePurpose.FULL_SCREEN -> "full-mobile/"
            }
            val s3KeyField = "?key=" + StringUtil.encodeURIComponent(s3Key)
            return url + context + resolutionField + s3KeyField
        }

        /**
         * Returns null for a null or empty key. Otherwise sizes above 1080 map to HIGH, 721 to
         * 1080 map to MED, and 720 or less map to LOW; for example 1080 gives MED and 1440 gives
         * HIGH.
         */
        private fun imageURL(context: Context, s3Key: String?, purpose: ImagePurpose): String? {
            return if (s3Key != null && s3Key.isNotEmpty()) {
                val mobilePhotoSize = Constants.getFullscreenPhotoSize(context)
                val resolution = Resolution.LOW
                val resolutionToUse = when {
                    mobilePhotoSize > 720 -> when {
                        mobilePhotoSize > 1080 -> Resolution.HIGH
                        else -> Resolution.MED
                    }
                    else -> resolution
                }

                return imageURL(s3Key, purpose, resolutionToUse)
            } else {
                null
            }
        }

        @SuppressLint("CheckResult")
        fun loadImage(imageView: ImageView, s3Key: String?, purpose: ImagePurpose, placeholder: Int = -1,
                      bitmapTransform: Transformation<Bitmap>? = null, downloaded: (() -> Unit)? = null) {
            // This is null when the key is null or empty, and the request below is still made with
            // that null model.
            val imageURL = imageURL(imageView.context, s3Key, purpose)

            // Full-screen loads are resized to a square of the full-screen photo size and ignore
            // bitmapTransform; the transform is applied only for the other purposes.
            if (purpose == ImagePurpose.FULL_SCREEN) {
                val photoSize = Constants.getFullscreenPhotoSize(imageView.context)
                Glide.with(imageView.context).load(imageURL)
                        .placeholder(placeholder)
                        .override(photoSize, photoSize)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<String, GlideDrawable> {
                            // downloaded runs only from onResourceReady, so a caller waiting on it
                            // gets no call when a load fails; the failure is only logged with its
                            // URL.
                            override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                                if (e != null) {
                                    RLog.e(Tag.ImageDownload, "failed to download $imageURL error: ${e.message}")
                                }

                                return false // allow glide to handle the error
                            }

                            override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                downloaded?.invoke()
                                return false // allow glide to handle the success
                            }
                        })
                        .into(imageView)
            } else if (bitmapTransform != null) {
                Glide.with(imageView.context).load(imageURL)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<String, GlideDrawable> {
                            override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                                if (e != null) {
                                    RLog.e(Tag.ImageDownload, "failed to download $imageURL error: ${e.message}")
                                }

                                return false // allow glide to handle the error
                            }

                            override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                downloaded?.invoke()
                                return false // allow glide to handle the success
                            }
                        })
                        .bitmapTransform(bitmapTransform)
                        .into(imageView)
            } else {
                Glide.with(imageView.context).load(imageURL)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(object : RequestListener<String, GlideDrawable> {
                            override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>, isFirstResource: Boolean): Boolean {
                                if (e != null) {
                                    RLog.e(Tag.ImageDownload, "failed to download $imageURL error: ${e.message}")
                                }

                                return false // allow glide to handle the error
                            }

                            override fun onResourceReady(resource: GlideDrawable, model: String, target: Target<GlideDrawable>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                                downloaded?.invoke()
                                return false // allow glide to handle the success
                            }
                        })
                        .into(imageView)
            }
        }
    }

    /**
     * When the key equals the recorded one, nothing is fetched and downloaded runs at once; the
     * assignment before the return leaves s3Key unchanged.
     */
    fun loadImage(s3Key: String?, purpose: ImagePurpose, downloaded: (() -> Unit)? = null) {
        if (s3Key != null && this.s3Key == s3Key) {
            downloaded?.invoke()
            this.s3Key = s3Key
            return
        }

        // Clearing first means a failed or superseded load leaves no key recorded, so the next
        // request for that key loads again.
        this.s3Key = null // invalidate if any
        loadImage(this, s3Key, purpose,
                placeholder = placeholder,
                bitmapTransform = bitmapTransform) {
            // The key is recorded only on success, before the caller's downloaded is forwarded.
            this.s3Key = s3Key
            downloaded?.invoke()
        }
    }
}
