/*
 * Posts to the admin_permission endpoint with the session's user id and cookie, the event document
 * id and a fixed "request" action as headers, then maps the HTTP status to an APIResponseInternal.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun APIClient.requestAdminPermissionFetch(
    session: AuthServerSession,
    eventDocId: String,
): APIResponseInternal<RequestAdminPermissionRes> {
    val url = "$baseURL/admin_permission"
    val response = http.post<HttpResponse>(url) {
        header("userId", session.userId)
        header("Cookie", session.cookie)
        header("eventDocId", eventDocId)
        header("action", "request")
    }
    return when (response.status) {
        HttpStatusCode.OK -> {
            // Only a 200 response has its body decoded into RequestAdminPermissionRes.
            APIResponseInternal.Success(response.receive<RequestAdminPermissionRes>())
        }

        HttpStatusCode.Unauthorized -> {
            APIResponseInternal.Unauthorized()
        }

        else -> {
            // Any status other than 200 or 401 keeps the raw HttpResponse.
            APIResponseInternal.Other(response)
        }
    }
}
