// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Map;
import java.util.UUID;

/** A document to be saved; its properties are copied when it is created. */
public class MutableDocument extends Document {

    /** A new document with a generated id. */
    public MutableDocument(Map<String, ?> data) {
        this(null, data);
    }

    /** A document with the given id (a generated one when null); saving replaces its properties. */
    public MutableDocument(String id, Map<String, ?> data) {
        super(id != null ? id : UUID.randomUUID().toString(), 0L,
                data != null ? Values.copyMap(data) : new java.util.LinkedHashMap<>());
    }
}
