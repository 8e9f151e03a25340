/*
 * Asks the server to delete a single photo by its document id through a PUT request, and turns the
 * HTTP status into an APIResponseInternal.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun APIClient.deletePhotoFetch(
    photoDocId: String,
    session: AuthServerSession
): APIResponseInternal<String> {

    val response = http.put<HttpResponse> {

        url.takeFrom("$baseURL/delete_photo${query(mapOf((("photoDocId" to photoDocId))))}")

        // The session's user id and cookie travel as headers.
        header("userId", session.userId)
        header(HttpHeaders.Cookie, session.cookie)

    }

    return when (response.status) {

        // A 200 reply's body is read as text into Success.
        HttpStatusCode.OK -> {
            APIResponseInternal.Success(response.receive<String>())
        }

        HttpStatusCode.Unauthorized -> {
            APIResponseInternal.Unauthorized()
        }


        else -> {

            // Every status other than 200 and 401, for example 403, falls here with the raw
            // HttpResponse attached.
            APIResponseInternal.Other(response)

        }

    }

}
