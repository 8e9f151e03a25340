/*
 * Closed set of auth outcomes: full server login with user, provider-only session, or logged out.
 */
package com.obvarex.entity

sealed class AuthState {
    data class LoggedIn(
        val session: AuthServerSession,
        val user: UserEntity,
    ) : AuthState()

    data class ProviderOnlyLoggedIn(
        val session: AuthProviderSession,
    ) : AuthState()

    data class LoggedOut(
        val error: Boolean,
    ) : AuthState()
}
