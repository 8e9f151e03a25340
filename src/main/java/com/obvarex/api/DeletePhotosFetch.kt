/*
 * Sends a PUT to baseURL plus /delete_photos and maps the reply status onto APIResponseInternal.
 * The session's userId and cookie go in as headers, and the photo document ids are the request
 * body.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun APIClient.deletePhotosFetch(
    session: AuthServerSession,
    photoDocIds: List<String>,
): APIResponseInternal<String> {
    val response = http.put<HttpResponse>(baseURL + "/delete_photos") {
        header("userId", session.userId)
        header("Cookie", session.cookie)
        body = photoDocIds
    }
    // Only 200 carries a body; 401 and every other status are reported without reading it
    return when (response.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(response.receive<String>())
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}

/**
 * A null result becomes Other with no response attached, so callers always get a non-null value;
 * any other result passes through unchanged.
 */
val deletePhotosUnwrap = { res: APIResponseInternal<String>? ->
    res ?: APIResponseInternal.Other(null)
}
