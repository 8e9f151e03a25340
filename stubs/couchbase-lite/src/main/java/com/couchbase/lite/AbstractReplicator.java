// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** Base of Replicator; holds the activity levels it reports. */
public abstract class AbstractReplicator {
    public enum ActivityLevel { STOPPED, OFFLINE, CONNECTING, IDLE, BUSY }

    AbstractReplicator() {}
}
