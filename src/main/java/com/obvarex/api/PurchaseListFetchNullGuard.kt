package com.obvarex.api

import com.obvarex.entity.PurchaseEntity

/** Substitutes a missing purchase list response with [APIResponseInternal.Other] carrying no response. */
internal val purchaseListFetchNullGuard:
    (APIResponseInternal<List<PurchaseEntity>>?) -> APIResponseInternal<List<PurchaseEntity>> =
    { r -> r ?: APIResponseInternal.Other(null) }
