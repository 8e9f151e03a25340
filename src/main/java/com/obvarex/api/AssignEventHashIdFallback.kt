/*
 * Passes a non-null result through unchanged and turns null into APIResponseInternal.Other(null).
 */
package com.obvarex.api

object AssignEventHashIdFallback: (APIResponseInternal<String>?) -> APIResponseInternal<String> {
    override fun invoke(result: APIResponseInternal<String>?): APIResponseInternal<String> = result ?: APIResponseInternal.Other(null)
}
