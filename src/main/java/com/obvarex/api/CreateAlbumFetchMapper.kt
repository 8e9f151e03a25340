/*
 * Turns a null create-album result into Other with no response, and passes non-null results
 * through unchanged.
 */
package com.obvarex.api

object CreateAlbumFetchMapper : (APIResponseInternal<CreateAlbumRes>?) -> APIResponseInternal<CreateAlbumRes> {
    override fun invoke (
        res: APIResponseInternal<CreateAlbumRes>?
    ): APIResponseInternal<CreateAlbumRes> = res ?: APIResponseInternal.Other(null)
}
