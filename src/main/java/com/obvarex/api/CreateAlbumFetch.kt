/*
 * Creates an album on the server by POSTing to /create_album, then turns the HTTP status into an
 * APIResponseInternal result.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun APIClient.createAlbumFetch(
    session: AuthServerSession,
    eventDocId: String,
    albumName: String,
): APIResponseInternal<CreateAlbumRes> {
    val res = http.post<HttpResponse>(baseURL + "/create_album") {
        header("userId", session.userId)
        header("Cookie", session.cookie)

        // The event id and album name travel as request headers next to the session headers; the
        // request sends no body.
        header("eventDocId", eventDocId)
        header("albumName", albumName)
    }

    return when (res.status) {
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        HttpStatusCode.OK -> {
            // Only a 200 response decodes the body; other statuses return without reading it.
            val body = res.receive<CreateAlbumRes>()
            APIResponseInternal.Success(body)
        }
        else -> APIResponseInternal.Other(res)
    }
}
