// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

@FunctionalInterface
public interface DocumentReplicationListener {
    void replication(DocumentReplication replication);
}
