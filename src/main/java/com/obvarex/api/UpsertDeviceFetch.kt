package com.obvarex.api

import com.obvarex.entity.Device
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

suspend fun upsertDeviceFetch(
    client: APIClient,
    deviceToUpsert: Device
): APIResponseInternal<String> {
    val httpResponse = client.http.post(
        urlString = client.baseURL + "/upsert_device"
    ) {
        setBody(deviceToUpsert)
    }

    // Only 200 yields Success and 401 yields Unauthorized. Any other status keeps the raw response
    // so callers can inspect it.
    return when (httpResponse.status) {
        HttpStatusCode.OK -> {
            // The OK body is read as a plain String.
            val success = httpResponse.body<String>()
            APIResponseInternal.Success(success)
        }
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(httpResponse)
    }
}
