/*
 * Sends a PUT to assign_event_hashid that pairs a hash id with an event document, with the
 * session's userId and Cookie headers. It maps the reply's status to an APIResponseInternal
 * result.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun assignEventHashIdFetch(
    client: APIClient,
    eventDocId: String,
    hashId: String,
    session: AuthServerSession
): APIResponseInternal<String> {
    val http = client.http

    // Both values go into the URL through client.query, so the PUT sets no body of its own.
    val query = mapOf(
        "eventDocId" to eventDocId,
        "hashId" to hashId
    )
    val target = "${client.baseURL}/assign_event_hashid${client.query(query)}"

    val response = http.put<HttpResponse> {
        url.takeFrom(target)

        header("userId", session.userId)
        header("Cookie", session.cookie)
    }

    // A 200 reply's body is read as a String into Success; a 401 gives Unauthorized, and any other
    // status wraps the raw response in Other.
    when(response.status) {
        HttpStatusCode.OK -> {
            val body = response.receive<String>()

            return APIResponseInternal.Success(body)
        }
        HttpStatusCode.Unauthorized -> return APIResponseInternal.Unauthorized()
        else -> return APIResponseInternal.Other(response = response)
    }
}
