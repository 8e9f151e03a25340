/*
 * Ktor OkHttp engine setup that hands the OkHttp client builder to the shared retry settings.
 */
package com.obvarex.api

import io.ktor.client.engine.okhttp.OkHttpConfig

internal object OkHttpEngineConfig : (OkHttpConfig) -> Unit {
    override fun invoke(config: OkHttpConfig) {
        with(config) {
            config(OkHttpRetryConfig)
        }
    }
}
