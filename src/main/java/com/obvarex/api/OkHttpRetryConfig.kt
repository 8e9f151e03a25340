/*
 * OkHttp client builder step that turns on retrying requests after connection failures, applied by
 * the engine setup.
 */
package com.obvarex.api

import okhttp3.OkHttpClient

internal object OkHttpRetryConfig : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        with(builder) {
            retryOnConnectionFailure(true)
        }
    }
}
