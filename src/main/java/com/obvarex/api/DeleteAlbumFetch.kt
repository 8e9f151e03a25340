/*
 * Asks the server to delete one album of an event through an authenticated PUT request, then maps
 * the HTTP status to an APIResponseInternal.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun APIClient.deleteAlbumFetch(
    eventDocId: String,
    albumDocId: String,
    session: AuthServerSession
): APIResponseInternal<String> {

    val response = http.put<HttpResponse> {

        url.takeFrom("$baseURL/delete_album${query(mapOf(("eventDocId" to eventDocId), ("albumDocId" to albumDocId)))}")

        // The session's user id and cookie are sent as headers on every call.
        header("userId", session.userId)
        header(HttpHeaders.Cookie, session.cookie)

    }

    return when (response.status) {

        // Only 200 OK reads the body, as text, into Success.
        HttpStatusCode.OK -> {

            APIResponseInternal.Success(response.receive<String>())

        }

        HttpStatusCode.Unauthorized -> {
            APIResponseInternal.Unauthorized()
        }

        else -> {

            // Any other status, such as 404 or 500, becomes Other holding the raw HttpResponse, so
            // the caller can still inspect it.
            APIResponseInternal.Other(response)

        }

    }

}
