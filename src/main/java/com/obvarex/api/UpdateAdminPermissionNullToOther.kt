/*
 * Turns a null response into Other carrying no raw response; non-null ones pass unchanged.
 */
package com.obvarex.api

object UpdateAdminPermissionNullToOther: (APIResponseInternal<String>?) -> APIResponseInternal<String> {
    override fun invoke(response: APIResponseInternal<String>?): APIResponseInternal<String> {
        return response ?: APIResponseInternal.Other(null)
    }
}
