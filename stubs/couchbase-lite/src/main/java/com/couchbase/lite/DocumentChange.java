// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** Tells a document listener that its document was saved, deleted or purged. */
public final class DocumentChange {
    private final String documentID;

    DocumentChange(String documentID) {
        this.documentID = documentID;
    }

    public String getDocumentID() {
        return documentID;
    }

    @Override
    public String toString() {
        return "DocumentChange{" + documentID + "}";
    }
}
