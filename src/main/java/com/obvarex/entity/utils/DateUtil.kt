package com.obvarex.entity.utils

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Dates are kept as system-local LocalDateTime and sent as UTC ISO-8601 strings.
 */
object DateUtil {
    fun systemDateNow(): LocalDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())

    fun utcStringNow(): String = Clock.System.now().toString()

    /**
     * Null when the text is not an ISO-8601 instant.
     */
    fun systemDateFromUTCString(utcString: String): LocalDateTime? =
        runCatching { Instant.parse(utcString).toLocalDateTime(TimeZone.currentSystemDefault()) }.getOrNull()
}
