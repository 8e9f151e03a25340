/*
 * Fetches the watermark for a signed-in session and maps the HTTP status to an
 * APIResponseInternal. The session's userId and cookie go out as headers. A 200 body becomes
 * Success and a 401 becomes Unauthorized; any other status is wrapped with the raw response.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.WatermarkEntity
import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

class WatermarkFetch(
    private val client: APIClient,
    private val session: AuthServerSession
) {

    suspend fun fetch(): APIResponseInternal<WatermarkEntity> {
        val response =
            client.http.get<HttpResponse>("${client.baseURL}/watermark") {
                header("userId", session.userId)
                header(HttpHeaders.Cookie, session.cookie)
            }

        return when (response.status) {
            HttpStatusCode.OK -> {
                // The body is decoded through the client's JSON feature, so a malformed body
                // throws here instead of yielding Other.
                val data = response.receive<WatermarkEntity>()

                APIResponseInternal.Success(data)
            }

            HttpStatusCode.Unauthorized -> {
                APIResponseInternal.Unauthorized()
            }

            else -> {
                APIResponseInternal.Other(response)
            }
        }
    }

}
