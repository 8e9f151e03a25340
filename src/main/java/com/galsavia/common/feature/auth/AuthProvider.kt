package com.galsavia.common.feature.auth

import com.badoo.reaktive.single.Single
import com.obvarex.entity.AuthProviderSession

/**
 * A sign-in provider (e.g. Facebook) as AuthManagerImpl uses it.
 */
interface AuthProvider {
    /**
     * Gives null when the provider login produced no session.
     */
    fun login(): Single<AuthProviderSession?>

    fun clearSession()
}
