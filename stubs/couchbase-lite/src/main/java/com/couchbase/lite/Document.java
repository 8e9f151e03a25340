// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Map;

/** A read-only snapshot of a stored document: id, sequence and properties. */
public class Document {
    String id;
    long sequence;
    /** Normalised properties; never modified after construction (toMap hands out copies). */
    final Map<String, Object> properties;

    Document(String id, long sequence, Map<String, Object> properties) {
        this.id = id;
        this.sequence = sequence;
        this.properties = properties;
    }

    public String getId() {
        return id;
    }

    /** The database sequence of this revision; 0 for a document that was never saved. */
    public long getSequence() {
        return sequence;
    }

    /** A fresh deep copy of the properties (String, Long, Double, Boolean, List, Map, null). */
    public Map<String, Object> toMap() {
        return Values.copyMap(properties);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", sequence=" + sequence + ", " + properties + "}";
    }
}
