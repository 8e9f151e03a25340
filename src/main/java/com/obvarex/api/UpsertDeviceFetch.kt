/*
 * Posts one device to the /upsert_device endpoint and maps the HTTP status into
 * APIResponseInternal: a 200 yields the body read as text in Success, a 401 yields Unauthorized,
 * and every other status keeps the whole response in Other.
 */
package com.obvarex.api

import com.obvarex.entity.Device
import io.ktor.client.call.receive
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun upsertDeviceFetch(
    client: APIClient,
    deviceToUpsert: Device
): APIResponseInternal<String> {
    val httpResponse = client.http.post<HttpResponse>(
        urlString = client.baseURL + "/upsert_device"
    ) {
        body = deviceToUpsert
    }

    return when (httpResponse.status) {
        HttpStatusCode.OK -> {
            val success = httpResponse.receive<String>()
            APIResponseInternal.Success(success)
        }
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(httpResponse)
    }
}
