/*
 * Holds a loading state with optional info text, which is null when omitted.
 */
package com.obvarex.entity

data class Loading(
    val info: String? = null
)
