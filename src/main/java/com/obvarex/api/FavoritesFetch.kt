/*
 * Sends a GET to baseURL plus /favorites with email and eventDocId passed through query, then
 * turns the status into a result: 200 decodes a map of string keys to photo lists, 401 gives
 * Unauthorized, and any other status wraps the raw response in Other.
 */
package com.obvarex.api

import com.obvarex.entity.PhotoEntity

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun APIClient.getFavoritesFetch(
    email: String,
    eventDocId: String
) : APIResponseInternal<Map<String, List<PhotoEntity>>> {
    val builder = HttpRequestBuilder().apply {
        url("http", "localhost", 0, "/")
        method = HttpMethod.Get
        body = EmptyContent
        // takeFrom parses this string and overwrites the scheme, host, port and path set above.
        url.takeFrom(baseURL + "/favorites" + query(mapOf(
            "email" to email,
            "eventDocId" to eventDocId
        )))
    }
    val response = HttpStatement(builder, http).execute()
    return when (response.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(response.receive<Map<String, List<PhotoEntity>>>())
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}
