// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.net.HttpURLConnection;

/** Adds credentials to the replicator's requests. */
public abstract class Authenticator {
    Authenticator() {}

    abstract void authenticate(HttpURLConnection connection);
}
