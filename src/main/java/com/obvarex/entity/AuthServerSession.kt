package com.obvarex.entity

/**
 * Fields are mutable, but userDocId and cookie keep their construction-time values.
 */
@kotlinx.serialization.Serializable
data class AuthServerSession(
    var userId: String,
    var providerSession: AuthProviderSession,
    var syncGatewaySessionId: String,
) {
    // derived once at construction from the user id and the sync gateway session id
    val userDocId = "u:$userId"
    val cookie = "SyncGatewaySession=$syncGatewaySessionId;"
}
