/*
 * Replaces a null watermark response with Other(null), passing any non-null response through
 * unchanged.
 */
package com.obvarex.api

object APIClientSetWatermarkFetchMapper : (APIResponseInternal<String>?) -> APIResponseInternal<String> {
    override fun invoke(it: APIResponseInternal<String>?): APIResponseInternal<String> {
        return it ?: APIResponseInternal.Other(null)
    }
}
