/*
 * Sends an authenticated POST to the create_event endpoint and maps the HTTP status onto an
 * APIResponseInternal: OK decodes the body into Success, 401 becomes Unauthorized, anything else
 * becomes Other carrying the raw response.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

internal suspend fun APIClient.createEventRequest(
    session: AuthServerSession,
    name: String,
    packageId: String?,
    purchaseId: String?
): APIResponseInternal<CreateEventAPIResponse> {
    val response = HttpStatement(HttpRequestBuilder().apply {
        url("http", "localhost", 0, "/")
        method = HttpMethod.Post
        body = EmptyContent
        // Replaces the placeholder localhost URL set above with the real endpoint under baseURL.
        url.takeFrom("$baseURL/create_event")
        header(
            "userId",
            session.userId
        )
        header(
            "Cookie",
            session.cookie
        )
        // Overwrites the EmptyContent set earlier, so this serialized object is the payload
        // actually sent.
        body = CreateEventAPIReq(name, packageId, purchaseId)
    }, http).execute()
    return when (response.status) {
        HttpStatusCode.OK -> {
            val body = response.receive<CreateEventAPIResponse>()
            APIResponseInternal.Success(body)
        }
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}
