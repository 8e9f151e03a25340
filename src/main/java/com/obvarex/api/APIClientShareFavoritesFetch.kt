/*
 * Asks the server to share an event's favorites by POSTing to share_favorites with every input
 * sent as a header and no body, then maps the status to Success, Unauthorized or Other as the
 * watermark request does.
 */
package com.obvarex.api

import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun APIClient.shareFavoritesFetch(
    eventDocId: String,
    email: String,
    profileDocId: String?,
    photographerEmail: String?
): APIResponseInternal<String> {
    val finalURL = baseURL + "/share_favorites"
    val response = http.post<HttpResponse> {
        url {
            takeFrom(finalURL)
        }
        header("eventDocId", eventDocId)
        header("fromUser", email)
        // A null optional value leaves its header out entirely rather than sending an empty one.
        if (profileDocId != null) header("profileDocId", profileDocId)
        if (photographerEmail != null) header("photographerEmail", photographerEmail)
    }
    when (response.status) {
        HttpStatusCode.OK -> {
            return APIResponseInternal.Success(response.call.receive<String>())
        }

        HttpStatusCode.Unauthorized -> {
            return APIResponseInternal.Unauthorized()
        }

        else -> {
            return APIResponseInternal.Other(response)
        }
    }
}
