/*
 * Maps a missing response to an Other result holding null.
 */
package com.obvarex.api

val pushNewPhotosFallback = { response: APIResponseInternal<String>? ->
    response ?: APIResponseInternal.Other(null)
}
