/*
 * Maps a null register result to Other with no response; anything else is returned unchanged.
 */
package com.obvarex.api

import com.obvarex.entity.client.RegisterAPIResponse

val registerFallback: (APIResponseInternal<RegisterAPIResponse>?) -> APIResponseInternal<RegisterAPIResponse> =
    { result ->
        if (result == null) APIResponseInternal.Other(null) else result
    }
