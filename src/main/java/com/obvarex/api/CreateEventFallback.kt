/*
 * Turns a missing create-event result into Other(null), passing any non-null result through
 * unchanged.
 */
package com.obvarex.api

internal object CreateEventFallback : (APIResponseInternal<CreateEventAPIResponse>?) -> APIResponseInternal<CreateEventAPIResponse> {

    override fun invoke(result: APIResponseInternal<CreateEventAPIResponse>?): APIResponseInternal<CreateEventAPIResponse> {
        return result ?: APIResponseInternal.Other(null)
    }

}
