/*
 * Moves photos on the server with a PUT to move_photos, authenticated by the session's userId and
 * Cookie headers.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession

import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

internal suspend inline fun APIClient.movePhotosFetch(
    session: AuthServerSession,
    toAlbumDocId: String?,
    photoDocIds: List<String>
): APIResponseInternal<String> {
    val response = http.put<HttpResponse>(baseURL + "/move_photos") {
        header("userId", session.userId)
        header("Cookie", session.cookie)
        header("toAlbumDocId", toAlbumDocId)
        // The photo ids go in the body, while the target album id goes in a header.
        body = photoDocIds
    }
    val status = response.status
    // Only a 200 reads the body as text; a 401 becomes Unauthorized, and any other status keeps
    // the raw response in Other.
    return when {
        status == HttpStatusCode.OK -> APIResponseInternal.Success(response.receive<String>())
        status == HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}
