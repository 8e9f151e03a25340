// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Arrays;

/** Starts a query: QueryBuilder.select(...).from(...).where(...)[.groupBy(...)][.orderBy(...)]. */
public final class QueryBuilder {
    private QueryBuilder() {}

    public static Select select(SelectResult... results) {
        if (results.length == 0) throw new IllegalArgumentException("select needs at least one result");
        return new Select(Arrays.asList(results));
    }
}
