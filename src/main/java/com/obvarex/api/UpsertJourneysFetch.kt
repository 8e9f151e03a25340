/*
 * Posts a whole list of journey requests as one body to /upsert_journey and sorts the reply by
 * status: a 200 gives the body text as Success, a 401 gives Unauthorized, and any other status is
 * kept whole in Other for the caller.
 */
package com.obvarex.api

import com.obvarex.entity.client.JourneyReq
import io.ktor.client.call.receive
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun upsertJourneysFetch(
    client: APIClient,
    journeysToUpsert: List<JourneyReq>
): APIResponseInternal<String> {
    val httpResponse = client.http.post<HttpResponse>(
        urlString = client.baseURL + "/upsert_journey"
    ) {
        body = journeysToUpsert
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
