// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Map;

/** One result row: column name -> value. Columns whose value is missing are left out. */
public final class Result {
    private final Map<String, Object> columns;

    Result(Map<String, Object> columns) {
        this.columns = columns;
    }

    /** A fresh deep copy of the row. */
    public Map<String, Object> toMap() {
        return Values.copyMap(columns);
    }

    @Override
    public String toString() {
        return "Result" + columns;
    }
}
