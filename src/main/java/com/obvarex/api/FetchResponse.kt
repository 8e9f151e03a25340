/*
 * Runs a caller-supplied request lambda and turns its status into an APIResponseInternal: 200
 * decodes the body as T, 401 becomes Unauthorized, and any other status keeps the raw response in
 * Other.
 */
package com.obvarex.api

import io.ktor.client.call.receive
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun <reified T> CoroutineScope.fetchResponse(api: (suspend CoroutineScope.() -> HttpResponse)): APIResponseInternal<T> {

    val httpResponse = api()

    when (httpResponse.status) {
        HttpStatusCode.OK -> {
            // The inline function's reified T tells receive() which type to decode into at each
            // call site.
            return APIResponseInternal.Success(httpResponse.receive())
        }

        HttpStatusCode.Unauthorized -> {
            return APIResponseInternal.Unauthorized()
        }

        else -> {
            return APIResponseInternal.Other(httpResponse)
        }
    }
}
