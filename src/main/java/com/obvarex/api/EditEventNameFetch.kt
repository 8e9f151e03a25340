/*
 * Renames an event by sending a PUT to the edit_event_name endpoint, with the event document id
 * and new name as query parameters and the session's user id and cookie as headers. The response
 * status is then turned into an APIResponseInternal. The lambda below turns a null result into
 * Other(null), so callers always get a non-null response.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

internal suspend fun APIClient.editEventNameFetch(
    eventDocId: String,
    newName: String,
    session: AuthServerSession
): APIResponseInternal<String> {
    val urlString = baseURL + "/edit_event_name" + query(
        mapOf(
            "eventDocId" to eventDocId, "newName" to newName
        )
    )
    val builder = HttpRequestBuilder().apply {
        url("http", "localhost", 0, "/")
        method = HttpMethod.Put
        body = EmptyContent
        // takeFrom parses the full urlString and overwrites the scheme, host, port and path set
        // above.
        url.takeFrom(urlString)
        header("userId", session.userId)
        header("Cookie", session.cookie)
    }
    val response: HttpResponse = HttpStatement(builder, http).execute()
    // Only 200 reads the body as a String; 401 carries no body; any other status keeps the raw
    // response.
    return when (response.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(
            response.receive<String>()
        )

        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}

internal val editEventNameFetchOrOther: (APIResponseInternal<String>?) -> APIResponseInternal<String> = {
    it ?: APIResponseInternal.Other(null)
}
