// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

public final class ReplicatorStatus {
    private final AbstractReplicator.ActivityLevel activityLevel;
    private final CouchbaseLiteException error;

    ReplicatorStatus(AbstractReplicator.ActivityLevel activityLevel, CouchbaseLiteException error) {
        this.activityLevel = activityLevel;
        this.error = error;
    }

    public AbstractReplicator.ActivityLevel getActivityLevel() {
        return activityLevel;
    }

    /** Why the replicator stopped, or null. */
    public CouchbaseLiteException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ReplicatorStatus{" + activityLevel + (error != null ? ", " + error : "") + "}";
    }
}
