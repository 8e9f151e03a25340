/*
 * Implements the sync gateway auth provider contract, where login takes a refresh flag and returns
 * a Single of AuthServerSession, and logout returns a Boolean.
 */
package com.galsavia.common.sdk

import com.badoo.reaktive.single.Single
import com.badoo.reaktive.single.single
import com.obvarex.entity.AuthServerSession
import com.obvarex.entity.SyncGatewayAuthProviderInterface

class AuthProviderImpl : SyncGatewayAuthProviderInterface {
    override fun logout(): Boolean {
        TODO("Not yet implemented")
    }

    override fun login(refresh: Boolean): Single<AuthServerSession> {
        return single { }
    }

}
