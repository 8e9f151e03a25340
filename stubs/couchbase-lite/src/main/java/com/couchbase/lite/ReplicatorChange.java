// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

public final class ReplicatorChange {
    private final ReplicatorStatus status;

    ReplicatorChange(ReplicatorStatus status) {
        this.status = status;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }
}
