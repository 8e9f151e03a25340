// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.net.URI;

/** A sync server address such as ws://host:port/sync (ws/wss map to http/https). */
public final class URLEndpoint extends Endpoint {
    final URI uri;

    public URLEndpoint(URI uri) {
        String scheme = (uri == null) ? null : uri.getScheme();
        if (!"ws".equalsIgnoreCase(scheme) && !"wss".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("Endpoint must be a ws:// or wss:// URI: " + uri);
        }
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "URLEndpoint{" + uri + "}";
    }
}
