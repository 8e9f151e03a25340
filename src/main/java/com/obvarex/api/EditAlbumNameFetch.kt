/*
 * Asks the server to rename an album with a PUT to /edit_album_name and maps the reply status onto
 * APIResponseInternal. The album id and new name go in the query string rather than a body, and
 * the session headers authenticate the call.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun APIClient.editAlbumNameFetch(
    albumDocId: String,
    newName: String,
    session: AuthServerSession,
): APIResponseInternal<String> {
    val response = http.put<HttpResponse>(
        baseURL + "/edit_album_name" + query(mapOf("albumDocId" to albumDocId, "newName" to newName))
    ) {
        header("userId", session.userId)
        header("Cookie", session.cookie)
    }
    // Only 200 carries a body; 401 and every other status are reported without reading it
    return when (response.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(response.receive<String>())
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}

/**
 * Null handling matches the delete call: null becomes Other(null), and any other result is
 * returned as is.
 */
val editAlbumNameUnwrap = { res: APIResponseInternal<String>? ->
    res ?: APIResponseInternal.Other(null)
}
