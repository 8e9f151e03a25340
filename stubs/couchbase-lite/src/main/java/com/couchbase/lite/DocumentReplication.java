// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;

/** The documents one batch of a replication brought in. */
public final class DocumentReplication {
    private final List<ReplicatedDocument> documents;

    DocumentReplication(List<ReplicatedDocument> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<ReplicatedDocument> getDocuments() {
        return documents;
    }
}
