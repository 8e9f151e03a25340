package com.obvarex.api

import com.obvarex.entity.Journey
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpStatusCode

suspend fun upsertJourneysFetch(
    client: APIClient,
    journeysToUpsert: List<Journey>
): APIResponseInternal<String> {
    val httpResponse = client.http.post(
        urlString = client.baseURL + "/upsert_journey"
    ) {
        // The whole list is sent in a single request body.
        setBody(journeysToUpsert)
    }

    // Only 200 yields Success and 401 yields Unauthorized. Any other status keeps the raw response
    // for callers.
    return when (httpResponse.status) {
        HttpStatusCode.OK -> {
            val success = httpResponse.body<String>()
            APIResponseInternal.Success(success)
        }
        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(httpResponse)
    }
}
