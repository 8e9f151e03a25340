/*
 * Calls the search_photos_by_faceid endpoint with a GET, passing the event doc id and face id as
 * request headers rather than query parameters. The HTTP status then picks the result type, and
 * only a 200 response has its body decoded.
 */
package com.obvarex.api

import io.ktor.client.call.receive
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode

suspend fun APIClient.searchFacesByFaceIdFetch(eventDocId: String, faceId: String):
        APIResponseInternal<APIClient.SearchFacesResultRes> {
    http
        .get<HttpResponse>("${baseURL}/search_photos_by_faceid") {
            header("event-doc-id", eventDocId)
            header("face-id", faceId)
        }
        .apply {
            // Any other status, including other 2xx codes, returns Other holding the raw response
            // so the caller can inspect it.
            return when (status) {
                HttpStatusCode.OK ->
                    APIResponseInternal.Success(receive<APIClient.SearchFacesResultRes>())
                HttpStatusCode.Unauthorized ->
                    APIResponseInternal.Unauthorized()
                else -> APIResponseInternal.Other(this)
            }
        }
}
