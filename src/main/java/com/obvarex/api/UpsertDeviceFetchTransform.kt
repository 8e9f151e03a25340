package com.obvarex.api

// A missing result becomes Other without an HTTP response.
object UpsertDeviceFetchTransform : (APIResponseInternal<String>?) -> APIResponseInternal<String> {
    /**
     * Non-null input is returned unchanged, so Success and Unauthorized pass through.
     */
    override fun invoke(response: APIResponseInternal<String>?): APIResponseInternal<String> {
        return response ?: APIResponseInternal.Other(null)
    }
}
