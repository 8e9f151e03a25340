/*
 * Sends a watermark entity to the server with an authenticated PUT and turns the HTTP status into
 * an APIResponseInternal, so callers branch on Success, Unauthorized or Other instead of raw
 * responses.
 */
package com.obvarex.api

import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.WatermarkEntity
import io.ktor.client.call.receive
import io.ktor.client.request.header
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

suspend fun APIClient.setWatermarkFetch(
    session: AuthServerSession,
    entity: WatermarkEntity
): APIResponseInternal<String> {
    val finalURL = baseURL + "/watermark"
    val response = http.put<HttpResponse> {
        url {
            takeFrom(finalURL)
        }
        header("userId", session.userId)
        header("Cookie", session.cookie)
        body = entity
    }
    // Only 200 counts as success; any other status, including other 2xx codes, falls to Other with
    // the response kept for inspection.
    when (response.status) {
        HttpStatusCode.OK -> {
            return APIResponseInternal.Success(response.call.receive<String>())
        }

        HttpStatusCode.Unauthorized -> {
            return APIResponseInternal.Unauthorized()
        }

        else -> {
            return APIResponseInternal.Other(response)
        }
    }
}
