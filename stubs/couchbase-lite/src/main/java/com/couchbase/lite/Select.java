// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;

public final class Select {
    private final List<SelectResult> results;

    Select(List<SelectResult> results) {
        this.results = results;
    }

    public From from(DataSource source) {
        return new From(new QueryPlan(source.db, results, null, Collections.<Expression>emptyList(), Collections.<Ordering>emptyList()));
    }
}
