// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** Where a replicator connects to. */
public abstract class Endpoint {
    Endpoint() {}
}
