/*
 * Serializable holder for the user and session identifier strings of a register response.
 */
package com.obvarex.entity.client

import kotlinx.serialization.Serializable

@Serializable
data class RegisterAPIResponse(
    val userId: String,
    val sessionId: String,
)
