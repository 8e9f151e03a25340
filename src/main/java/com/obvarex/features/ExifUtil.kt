/*
 * Reads orientation and capture date from EXIF metadata, returning null when the tags are absent.
 */
package com.obvarex.features

import androidx.exifinterface.media.ExifInterface
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val EXIF_DATE_FORMAT = "yyyy:MM:dd HH:mm:ss"

/**
 * A non-numeric orientation value also yields null.
 */
fun ExifInterface.getOrientation(): Int? =
    getAttribute(ExifInterface.TAG_ORIENTATION)?.toIntOrNull()

@Throws(ParseException::class)
fun ExifInterface.getClickedDate(): Date? = with(this) {
    val dateTimeFormatter = SimpleDateFormat(EXIF_DATE_FORMAT, Locale.ENGLISH)
    val exifDateOriginal =
        getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL)
    val exifDateTime = getAttribute(ExifInterface.TAG_DATETIME)
    // The original capture time wins over the general date-time tag. A present but malformed value
    // throws ParseException rather than returning null.
    when {
        exifDateOriginal != null -> dateTimeFormatter.parse(exifDateOriginal)
        exifDateTime != null -> dateTimeFormatter.parse(exifDateTime)
        else -> null
    }
}
