/*
 * Supplies a default for a missing response: a non-null result passes through unchanged, while
 * null becomes APIResponseInternal.Other holding null.
 */
package com.obvarex.api

object RequestAdminPermissionFallback :
    Function1<APIResponseInternal<RequestAdminPermissionRes>?, APIResponseInternal<RequestAdminPermissionRes>> {
    override fun invoke(
        result: APIResponseInternal<RequestAdminPermissionRes>?
    ): APIResponseInternal<RequestAdminPermissionRes> {
        return result ?: APIResponseInternal.Other(null)
    }
}
