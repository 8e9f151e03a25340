/*
 * Posts photo doc ids to the filter_dup_photos endpoint, sending the session's user id and cookie
 * and the event doc id as headers, then maps the status the same way fetchResponse does: 200 reads
 * a list of strings, 401 gives Unauthorized, and other statuses keep the response.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.filterDuplicatesFetch(client: APIClient, session: AuthServerSession, eventDocId: String, photoDocIds: List<String>): APIResponseInternal<List<String>> {

    val httpResponse = client.http.post<HttpResponse>("${client.baseURL}/filter_dup_photos") {
        // User, cookie and event go in headers, so the body carries only the id list.
        header("userId", session.userId)
        header("Cookie", session.cookie)
        header("eventDocId", eventDocId)
        body = photoDocIds
    }

    when (httpResponse.status) {
        HttpStatusCode.OK -> {

            // Read through the call because the response was fetched as a raw HttpResponse.
            val body = httpResponse.call.receive<List<String>>()

            return APIResponseInternal.Success(body)
        }

        HttpStatusCode.Unauthorized -> {
            return APIResponseInternal.Unauthorized()
        }

        else -> {
            return APIResponseInternal.Other(httpResponse)
        }
    }
}
