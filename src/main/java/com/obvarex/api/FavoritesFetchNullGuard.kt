package com.obvarex.api

import com.obvarex.entity.PhotoEntity

/** Substitutes a missing favorites response with [APIResponseInternal.Other] carrying no response. */
internal val favoritesFetchNullGuard:
    (APIResponseInternal<Map<String, List<PhotoEntity>>>?) -> APIResponseInternal<Map<String, List<PhotoEntity>>> =
    { r -> r ?: APIResponseInternal.Other(null) }
