/*
 * Turns a missing favorites response into an Other result with no response.
 */
package com.obvarex.api

internal object UpdateFavoritesFallback : (APIResponseInternal<String>?) -> APIResponseInternal<String> by
{
    it ?: APIResponseInternal.Other(null)
}
