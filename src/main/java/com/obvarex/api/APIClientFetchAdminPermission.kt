/*
 * Posts to the admin_permission endpoint with the session identity and the event, action and
 * permission IDs sent as headers, then maps the HTTP status to a result.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun APIClient.fetchAdminPermission(
    session: AuthServerSession,
    eventDocId: String,
    action: String,
    permissionDocId: String
): APIResponseInternal<String> {
    val response = http.post<HttpResponse>("${baseURL}/admin_permission") {
        header("userId", session.userId)
        header("Cookie", session.cookie)
        header("eventDocId", eventDocId)
        header("action", action)
        header("permissionDocId", permissionDocId)
    }
    // Only 200 reads the body as a string; 401 maps to Unauthorized and any other status wraps the
    // raw response in Other.
    return when (response.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(response.receive<String>())
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}
