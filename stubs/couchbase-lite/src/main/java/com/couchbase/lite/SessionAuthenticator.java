// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.net.HttpURLConnection;

/** Sends a sync-gateway session id as the cookie "SyncGatewaySession". */
public final class SessionAuthenticator extends Authenticator {
    private final String sessionId;

    public SessionAuthenticator(String sessionId) {
        if (sessionId == null) throw new IllegalArgumentException("sessionId is null");
        this.sessionId = sessionId;
    }

    @Override
    void authenticate(HttpURLConnection connection) {
        connection.setRequestProperty("Cookie", "SyncGatewaySession=" + sessionId);
    }
}
