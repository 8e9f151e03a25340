/*
 * Passes a present open/close-event response through unchanged and turns a missing one into
 * Other(null).
 */
package com.obvarex.api

internal object OpenCloseEventFallback: (APIResponseInternal<String>?) -> APIResponseInternal<String> {
    override fun invoke(response: APIResponseInternal<String>?): APIResponseInternal<String> = response ?: APIResponseInternal.Other(null)
}
