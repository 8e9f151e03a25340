/*
 * Sends the event and album ids to the create_push_newphotos endpoint under the session's user id
 * and cookie, and sorts the reply by status into Success with the body text, Unauthorized, or
 * Other with the raw response.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.coroutineScope

suspend fun APIClient.pushNewPhotosFetch(
    authServerSession: AuthServerSession,
    eventDocId: String,
    albumDocId: String,
): APIResponseInternal<String> {
    val result: APIResponseInternal<String>? = coroutineScope {
        val response = http.post<HttpResponse>("$baseURL/create_push_newphotos") {
            header("userId", authServerSession.userId)
            header(HttpHeaders.Cookie, authServerSession.cookie)
            body = mapOf("eventDocId" to eventDocId, "albumDocId" to albumDocId)
        }
        when (response.status) {
            HttpStatusCode.OK -> {
                // Only a 200 reply has its body read as text.
                val body = response.receive<String>()
                return@coroutineScope APIResponseInternal.Success(body)
            }
            HttpStatusCode.Unauthorized -> {
                return@coroutineScope APIResponseInternal.Unauthorized()
            }
            else -> {
                return@coroutineScope APIResponseInternal.Other(response)
            }
        }
    }
    // Any null result is turned into Other(null) before returning.
    return pushNewPhotosFallback(result)
}
