/*
 * Posts a favorite flag change for a list of photos to the update_favorite endpoint and turns the
 * HTTP status into a response result. The ids and the flag travel as headers, and only the photo
 * id list forms the body.
 */
package com.obvarex.api

import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

internal suspend fun updateFavoritesFetch(
    client: APIClient,
    email: String,
    eventChannel: String,
    albumDocId: String,
    isFavorite: Boolean,
    photoDocIds: List<String>
): APIResponseInternal<String> {
    val response = client
        .http
        .post<HttpResponse>("${client.baseURL}/update_favorite") {
            header("email", email)
            header("eventChannel", eventChannel)
            header("albumDocId", albumDocId)
            header("isFavorite", isFavorite)
            body = photoDocIds
        }

    // Only status 200 reads the body as text; other 2xx codes such as 201 fall through to Other.
    return response
        .takeIf { response.status == HttpStatusCode.OK }
        ?.let {
            APIResponseInternal.Success(it.receive<String>())
        }
        ?: run {
            // A 401 becomes Unauthorized, and every other non-OK status keeps the raw response in
            // Other.
            when (response.status) {
                HttpStatusCode.Unauthorized ->
                    APIResponseInternal.Unauthorized()

                else ->
                    APIResponseInternal.Other(response)
            }
        }
}
