/*
 * Serializable wrapper holding a single integer count.
 */
package com.obvarex.entity.db

import kotlinx.serialization.Serializable

@Serializable
data class Count(
    val count: Int
)
