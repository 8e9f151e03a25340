/*
 * Passes a non-null fetch result through unchanged and turns null into Other with no response.
 */
package com.obvarex.api

import com.obvarex.entity.WatermarkEntity

object WatermarkFetchFallback: (APIResponseInternal<WatermarkEntity>?) -> APIResponseInternal<WatermarkEntity> {
    override fun invoke(result: APIResponseInternal<WatermarkEntity>?): APIResponseInternal<WatermarkEntity> {
        return result ?: APIResponseInternal.Other(null)
    }
}
