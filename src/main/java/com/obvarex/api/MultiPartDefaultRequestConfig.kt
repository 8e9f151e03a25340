/*
 * Adds an Accept: application/json header to each request it configures, and sets no Content-Type,
 * unlike HttpDefaultRequestConfig.
 */
package com.obvarex.api

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.http.ContentType

internal object MultiPartDefaultRequestConfig: (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.accept(
            ContentType.Application.Json
        )
    }
}
