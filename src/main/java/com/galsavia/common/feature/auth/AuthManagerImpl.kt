/*
 * Resolves a server session from stored credentials through a fallback chain: the cached server
 * session, then one built from the stored provider session, then a fresh provider login.
 * keychainStore holds both kinds of session and is the state every method reads or clears.
 * provider performs the external login and holds its own session.
 */
package com.galsavia.common.feature.auth

import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.flatMap
import com.badoo.reaktive.single.singleOf
import com.obvarex.entity.AuthProviderSession
import com.obvarex.entity.AuthServerSession

class AuthManagerImpl(
        private val keychainStore: KeychainStore,
        private val provider: AuthProvider
) : AuthManager {

    override val session: AuthServerSession?
        get() = keychainStore.authSession

    override fun login(): Single<AuthManagerResponse> {
        // Return session if present (does not check expire time)
        keychainStore.authSession?.let { return singleOf(AuthManagerResponse.Success(it)) }

        // Build and return session from provider session
        keychainStore.authProviderSession?.let { return serverSessionFromProviderSession(it) }

        // attempt to recover from lost state | attempt provider login followed by server build
        return recoverProviderTokenError()
    }

    /**
     * Clears the server session first, then the provider's session, then the stored provider
     * session, so no layer survives to be reused by login.
     */
    override fun logout() {
        keychainStore.clearAuthSession()
        provider.clearSession()
        keychainStore.clearAuthProviderSession()
    }

    /**
     * Drops only the server session and rebuilds from the stored provider session; with no
     * provider session it returns ProviderTokenAuthError, signalling that
     * recoverProviderTokenError is needed.
     */
    override fun recoverServerTokenError(): Single<AuthManagerResponse> {
        keychainStore.clearAuthSession()
        keychainStore.authProviderSession?.let {
            return serverSessionFromProviderSession(it)
        } ?: run {
            return singleOf(AuthManagerResponse.ProviderTokenAuthError)
        }
    }

    /**
     * Wipes all stored state before logging in again, so a failed login leaves nothing stale; a
     * null provider result becomes Failed.
     */
    override fun recoverProviderTokenError(): Single<AuthManagerResponse> {
        keychainStore.clearAuthSession()
        provider.clearSession()
        keychainStore.clearAuthProviderSession()

        return provider.login().flatMap {
            if (it == null) {
                singleOf(AuthManagerResponse.Failed)
            } else {
                serverSessionFromProviderSession(it)
            }
        }
    }

    private fun serverSessionFromProviderSession(providerSession: AuthProviderSession): Single<AuthManagerResponse> {
        TODO()
    }
}
