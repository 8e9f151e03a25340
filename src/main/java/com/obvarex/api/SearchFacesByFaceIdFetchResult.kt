package com.obvarex.api

// Falls back to Other(null) when no response was produced.
object SearchFacesByFaceIdFetchResult{
    /**
     * Never returns null, so callers can match without a null check.
     */
    operator fun invoke (result:APIResponseInternal<APIClient.SearchFacesResultRes>?):
            APIResponseInternal<APIClient.SearchFacesResultRes> =
        result ?: APIResponseInternal.Other(null)
}
