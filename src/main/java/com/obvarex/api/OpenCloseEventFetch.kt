/*
 * Opens or closes an event with a PUT to open_close_event, sending the session credentials, event
 * id and action as headers and no body.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession

import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

internal suspend inline fun APIClient.openCloseEventFetch(
    session: AuthServerSession,
    eventDocId: String,
    action: String
): APIResponseInternal<String> {
    val response = http.put<HttpResponse>(baseURL + "/open_close_event") {
        header("userId", session.userId)
        header("Cookie", session.cookie)
        header("eventDocId", eventDocId)
        header("action", action)
    }
    val status = response.status
    // A 200 puts the body text in Success, a 401 becomes Unauthorized, and any other status wraps
    // the raw response in Other.
    return when {
        status == HttpStatusCode.OK -> APIResponseInternal.Success(response.receive<String>())
        status == HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}
