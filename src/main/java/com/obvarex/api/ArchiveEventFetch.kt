/*
 * Sends a PUT to the archive_event endpoint for one event document, with the session's userId and
 * Cookie headers. It maps the reply's HTTP status to an APIResponseInternal result.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun archiveEventFetch(client: APIClient, eventDocId: String, session: AuthServerSession): APIResponseInternal<String> {
    val http = client.http

    val query = mapOf(
        "eventDocId" to eventDocId
    )
    // The event id goes into the URL through client.query rather than into a request body.
    val target = "${client.baseURL}/archive_event${client.query(query)}"

    val response = http.put<HttpResponse> {
        url.takeFrom(target)

        header("userId", session.userId)
        header("Cookie", session.cookie)
    }

    // Only a 200 reply reads its body, as a String, into Success; a 401 becomes Unauthorized, and
    // any other status keeps the raw response in Other.
    when(response.status) {
        HttpStatusCode.OK -> {
            val body = response.receive<String>()

            return APIResponseInternal.Success(body)
        }
        HttpStatusCode.Unauthorized -> return APIResponseInternal.Unauthorized()
        else -> return APIResponseInternal.Other(response = response)
    }
}
