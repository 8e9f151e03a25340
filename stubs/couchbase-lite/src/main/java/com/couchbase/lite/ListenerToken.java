// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** Opaque handle returned when a listener is added; pass it back to remove the listener. */
public final class ListenerToken {
    ListenerToken() {}
}
