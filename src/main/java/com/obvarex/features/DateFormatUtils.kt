/*
 * Formats dates as strings and parses UTC timestamps, trying a pattern with milliseconds when the
 * plain one fails. Each call builds its own SimpleDateFormat, but the pattern strings are mutable
 * vars read at call time, so changing one affects every caller.
 */
package com.obvarex.features

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatUtils {

    var ddMMMyyyyFormatString = "dd MMM yyyy"
    var POST_DATE_FORMAT = "dd\nMMM\nyyyy"

    private const val TIMEZONE_UTC = "utc"

    var COUCHBASE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    var COUCHBASE_SECONDARY_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * Uses the JVM default time zone; a null date gives an empty string.
     */
    fun formatDate(date: Date?, format: String): String {
        return when (date) {
            null -> ""
            else -> SimpleDateFormat(format, Locale.ENGLISH).format(date)
        }
    }

    private fun formatDate(date: Date?, format: String, timeZone: String): String {
        if (date == null) return ""
        // The offset is zero either way, since getTimeZone returns GMT for IDs it does not
        // recognise.
        val timeZoneChosen: TimeZone = TimeZone.getTimeZone(timeZone)
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        dateFormat.timeZone = timeZoneChosen
        return dateFormat.format(date)
    }

    fun toUTCString(from: Date?): String {
        // For example, the epoch instant gives "1970-01-01T00:00:00Z".
        return formatDate(from, COUCHBASE_DATE_FORMAT, TIMEZONE_UTC)
    }

    fun toUTCDate(from: String): Date? {
        val utcFormat = SimpleDateFormat(COUCHBASE_DATE_FORMAT, Locale.ENGLISH)
        utcFormat.timeZone = TimeZone.getTimeZone(TIMEZONE_UTC)
        return try {
            // An input such as "...:00.123Z" fails at the '.', where the literal Z is expected,
            // and moves on to the millisecond pattern.
            utcFormat.parse(from)
        } catch (e: ParseException) {
            // Retry with the millisecond variant before giving up
            val utcFormatSecondary = SimpleDateFormat(COUCHBASE_SECONDARY_DATE_FORMAT, Locale.ENGLISH)
            utcFormatSecondary.timeZone = TimeZone.getTimeZone(TIMEZONE_UTC)
            try {
                utcFormatSecondary.parse(from)
            } catch (e1: ParseException) {
                // Logs the message from the first failure, then returns null.
                println("$from error: ${e.localizedMessage}")
                null
            }
        }
    }

    fun couchbaseUTCDateStringNow(): String {
        return toUTCString(Date())
    }
}
