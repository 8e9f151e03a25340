/*
 * Sends an authenticated PUT asking the server to make a photo an album's cover, then maps the
 * HTTP status to an internal result.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun APIClient.setAlbumCoverFetch(
    photoDocId: String,
    session: AuthServerSession
): APIResponseInternal<String> {
    // The photoDocId goes in the query string; the request sets no body.
    val url = "${this.baseURL}/set_album_cover" + this.query(
        mapOf("photoDocId" to photoDocId)
    )
    
    // The session's userId and cookie headers authenticate the call.
    val response = http.put<HttpResponse>(url) {
        header("userId", session.userId)
        header("Cookie", session.cookie)
    }
    
    return when (response.status) {
        HttpStatusCode.OK -> {
            val result = response.receive<String>()
            APIResponseInternal.Success(result)
        }
        // Other keeps the raw response for any status besides OK or Unauthorized.
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}
