// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

public final class ReplicatorConfiguration extends AbstractReplicatorConfiguration {
    public ReplicatorConfiguration(Database database, Endpoint target) {
        super(database, target);
    }
}
