package com.obvarex.api

/**
 * Usable as a function value, so callers always get a non-null result.
 */
object DeletePhotoFallback :
    (APIResponseInternal<String>?) -> APIResponseInternal<String> {

    // Falls back to Other(null) when no response was produced
    override fun invoke(response: APIResponseInternal<String>?): APIResponseInternal<String> {

        return response ?: APIResponseInternal.Other(null)

    }

}
