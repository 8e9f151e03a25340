/*
 * Serializable provider login: type, user id, token, and nullable name and email.
 */
package com.obvarex.entity

@kotlinx.serialization.Serializable
data class AuthProviderSession(
    val providerType: AuthProviderType,
    val userId: String,
    val token: String,
    val userName: String?,
    val email: String?,
)
