package com.obvarex.api

internal object CreateEventFallback : (APIResponseInternal<CreateEventAPIResponse>?) -> APIResponseInternal<CreateEventAPIResponse> {

    /**
     * A missing result becomes Other with no response attached.
     */
    override fun invoke(p1: APIResponseInternal<CreateEventAPIResponse>?): APIResponseInternal<CreateEventAPIResponse> {
        return p1 ?: APIResponseInternal.Other(null)
    }

}
