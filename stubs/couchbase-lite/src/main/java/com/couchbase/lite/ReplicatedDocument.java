// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** One document a replicator received. */
public final class ReplicatedDocument {
    private final String id;
    private final CouchbaseLiteException error;

    ReplicatedDocument(String id, CouchbaseLiteException error) {
        this.id = id;
        this.error = error;
    }

    public String getID() {
        return id;
    }

    /** Null when the document was stored. */
    public CouchbaseLiteException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ReplicatedDocument{" + id + (error != null ? ", " + error : "") + "}";
    }
}
