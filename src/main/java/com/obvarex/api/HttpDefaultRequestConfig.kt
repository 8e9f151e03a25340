/*
 * Sets a JSON Content-Type header on each request it configures, so request bodies are declared as
 * application/json.
 */
package com.obvarex.api

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders

internal object HttpDefaultRequestConfig: (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.header(
            HttpHeaders.ContentType,
            ContentType.Application.Json
        )
    }
}
