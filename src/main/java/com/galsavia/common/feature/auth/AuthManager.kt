/*
 * Declares the sign-in contract: the current server session, login and logout, and recovery after
 * a server or provider token error.
 */
package com.galsavia.common.feature.auth

import com.badoo.reaktive.single.Single
import com.obvarex.entity.AuthServerSession

interface AuthManager {
    val session: AuthServerSession?

    fun login(): Single<AuthManagerResponse>

    fun logout()

    fun recoverServerTokenError(): Single<AuthManagerResponse>

    fun recoverProviderTokenError(): Single<AuthManagerResponse>
}
