/*
 * Replaces a null internal event-cover result with Other holding no response.
 */
package com.obvarex.api

fun APIClient.setEventCoverFallback(
    internal: APIResponseInternal<String>?
): APIResponseInternal<String> =
    internal ?: APIResponseInternal.Other(null)
