/*
 * Formats LocalDateTime values as display text (day, three-letter month, year) or as a UTC instant
 * string read in the system zone.
 */
package com.obvarex.entity.utils

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * The month enum name is cut to its first three letters, so MARCH becomes MAR.
 */
fun LocalDateTime.humanReadableDate(): String =
    "$dayOfMonth ${month.name.capitalize().substring(0..2)} $year"

fun LocalDateTime.postDate(): String =
    "$dayOfMonth\n${month.name.capitalize().substring(0..2)}\n$year"


/**
 * Instant.toString gives ISO-8601 in UTC, ending in Z.
 */
fun LocalDateTime.utcStringFromSystemDate(): String =
    toInstant(TimeZone.currentSystemDefault()).toString()
