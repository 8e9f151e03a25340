package com.obvarex.api

// Falls back to Other(null) when no response was produced.
internal object ResponseOrOther : (APIResponseInternal<Any?>?) -> APIResponseInternal<Any?> {
    /**
     * Callers always get a non-null result and never need their own null check.
     */
    override fun invoke(response: APIResponseInternal<Any?>?): APIResponseInternal<Any?> = response ?: APIResponseInternal.Other(null)
}
