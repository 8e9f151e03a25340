/*
 * Configures request logging through the default logger. Traffic is logged in full while the
 * client reports debug mode, and not at all otherwise.
 */
package com.obvarex.api

import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging

internal class HttpLoggingConfig(
    private val client: APIClient
): (Logging.Config) -> Unit {
    override fun invoke(config: Logging.Config) {
        config.logger = Logger.DEFAULT
        config.level = if (client.isDebug) LogLevel.ALL else LogLevel.NONE
    }
}
