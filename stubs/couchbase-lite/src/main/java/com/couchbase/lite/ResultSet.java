// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The rows of one query run, in order. Iterate it, or take them all as a list. */
public final class ResultSet implements Iterable<Result> {
    private final List<Result> results;

    ResultSet(List<Result> results) {
        this.results = Collections.unmodifiableList(results);
    }

    public List<Result> allResults() {
        return new ArrayList<>(results);
    }

    @Override
    public Iterator<Result> iterator() {
        return results.iterator();
    }
}
