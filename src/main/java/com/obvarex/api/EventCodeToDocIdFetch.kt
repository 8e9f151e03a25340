/*
 * Looks up the document id for an event code with an unauthenticated GET to eventcode_to_docid,
 * passing the code as the eventcode query parameter. A 200 body is deserialized into
 * EventCodeToDocIdResult.Success.
 */
package com.obvarex.api

import com.obvarex.entity.client.EventCodeToDocIdResult

import io.ktor.client.call.receive
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom

internal suspend fun APIClient.eventCodeToDocIdFetch(eventCode: String): APIResponseInternal<EventCodeToDocIdResult.Success> {
    val urlString = baseURL + "/eventcode_to_docid" + query(mapOf("eventcode" to eventCode))
    val builder = HttpRequestBuilder().apply {
        url("http", "localhost", 0, "/")
        method = HttpMethod.Get
        body = EmptyContent
        url.takeFrom(urlString)
    }
    val response: HttpResponse = HttpStatement(builder, http).execute()
    // A 401 is still mapped to Unauthorized even though no session headers are sent; other non-200
    // statuses keep the response for inspection.
    return when (response.status) {
        HttpStatusCode.OK -> APIResponseInternal.Success(
            response.receive<EventCodeToDocIdResult.Success>()
        )

        HttpStatusCode.Unauthorized -> APIResponseInternal.Unauthorized()
        else -> APIResponseInternal.Other(response)
    }
}

/**
 * A null result from a failed or skipped call becomes Other(null) rather than propagating null.
 */
internal val eventCodeToDocIdFetchOrOther: (APIResponseInternal<EventCodeToDocIdResult.Success>?) -> APIResponseInternal<EventCodeToDocIdResult.Success> = {
    it ?: APIResponseInternal.Other(null)
}
