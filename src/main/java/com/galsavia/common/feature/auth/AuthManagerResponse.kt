/*
 * Outcomes of AuthManager calls: a server session, a provider-token error needing fresh provider
 * login, or failure.
 */
package com.galsavia.common.feature.auth

import com.obvarex.entity.AuthServerSession

sealed class AuthManagerResponse {
    data class Success(val authSession: AuthServerSession) : AuthManagerResponse()
    object ProviderTokenAuthError : AuthManagerResponse()
    object Failed : AuthManagerResponse()
}
