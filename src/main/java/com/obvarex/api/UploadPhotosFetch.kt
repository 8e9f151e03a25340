/*
 * Sends prepared multipart parts to the upload_photos endpoint, with the session and target ids as
 * headers. It then maps the status to a result: 200 gives the body text as Success, 401 gives
 * Unauthorized, and anything else gives Other with the response.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData

internal suspend fun uploadPhotosFetch(
    client: APIClient,
    data: List<PartData>,
    authSession: AuthServerSession,
    eventDocId: String,
    albumDocId: String
): APIResponseInternal<String> {
    val response: HttpResponse =
        client
            .httpMultiPart
            .post<HttpResponse>("${client.baseURL}/upload_photos") {
                body = MultiPartFormDataContent(data)
                header("userId", authSession.userId)
                // The session cookie is sent as the Cookie header, next to the user id header.
                header(HttpHeaders.Cookie, authSession.cookie)
                header("eventDocId", eventDocId)
                header("albumDocId", albumDocId)
            }

    // Any 200 counts as Success whatever the body says; 201 or 204 would land in Other.
    return response
        .takeIf { response.status == HttpStatusCode.OK }
        ?.let {
            APIResponseInternal.Success(it.receive<String>())
        }
        ?: run {
            when (response.status) {
                HttpStatusCode.Unauthorized ->
                    APIResponseInternal.Unauthorized()

                else ->
                    APIResponseInternal.Other(response)
            }
        }
}
