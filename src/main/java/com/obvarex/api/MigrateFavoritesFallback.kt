/*
 * Replaces a null migration result with Other carrying no response.
 */
package com.obvarex.api

val migrateFavoritesFallback: (APIResponseInternal<String>?) -> APIResponseInternal<String> = { result ->
    if (result == null) APIResponseInternal.Other(null) else result
}
