// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;

/** Tells a database listener which documents changed in one write. */
public final class DatabaseChange {
    private final List<String> documentIDs;

    DatabaseChange(List<String> documentIDs) {
        this.documentIDs = Collections.unmodifiableList(documentIDs);
    }

    public List<String> getDocumentIDs() {
        return documentIDs;
    }

    @Override
    public String toString() {
        return "DatabaseChange" + documentIDs;
    }
}
