/*
 * Posts ready-built multipart parts to search_photos_by_selfie through the multipart client.
 * Status mapping matches the face-ID fetch: 200 decodes SearchFacesResultRes and 401 yields
 * Unauthorized.
 */
package com.obvarex.api

import io.ktor.client.call.receive
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData

suspend fun APIClient.searchFacesByFaceImageFetch(parts: List<PartData>):
        APIResponseInternal<APIClient.SearchFacesResultRes> {
    httpMultiPart.submitFormWithBinaryData<HttpResponse> (
        "${baseURL}/search_photos_by_selfie",
        parts
    ).apply {
        // Every remaining status is wrapped in Other with the response kept.
        return when (status) {
            HttpStatusCode.OK ->
                APIResponseInternal.Success(receive<APIClient.SearchFacesResultRes>())
            HttpStatusCode.Unauthorized ->
                APIResponseInternal.Unauthorized()
            else -> APIResponseInternal.Other(this)
        }
    }
}
