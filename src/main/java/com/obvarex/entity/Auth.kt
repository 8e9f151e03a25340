/*
 * Reads session and user fields from an AuthState, giving null unless it is LoggedIn, and names
 * per-user channels.
 */
package com.obvarex.entity

fun AuthState.session() =  (this as? AuthState.LoggedIn)?.session
fun AuthState.userName() =  (this as? AuthState.LoggedIn)?.user?.name
fun AuthState.email() = session()?.providerSession?.email
fun AuthState.userId() = session()?.userId
/**
 * Needs a userId, not just the LoggedIn state.
 */
val AuthState.isLoggedIn get() = userId() != null
fun AuthState.syncGatewaySessionId() =  (this as? AuthState.LoggedIn)?.session?.syncGatewaySessionId

/**
 * For userId "u1", this gives "u1-data" and "u1-events".
 */
val AuthServerSession.userDataChannel get() = "$userId-data"
val AuthServerSession.userEventsChannel get() = "$userId-events"
