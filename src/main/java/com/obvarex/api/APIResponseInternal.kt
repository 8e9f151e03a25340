/*
 * Models an API call's outcome: a decoded body, an unauthorized status, or any other raw response.
 */
package com.obvarex.api

import io.ktor.client.statement.HttpResponse

sealed class APIResponseInternal<T> {
    data class Success<T>(
        val data: T
    ) : APIResponseInternal<T>()

    class Unauthorized<T> : APIResponseInternal<T>()

    data class Other<T>(
        val response: HttpResponse?
    ) : APIResponseInternal<T>()
}
