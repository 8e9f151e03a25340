// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** One sort key of a query: Ordering.property(k).ascending() or .descending(). */
public final class Ordering {
    final Expression expression;
    final boolean descending;

    private Ordering(Expression expression, boolean descending) {
        this.expression = expression;
        this.descending = descending;
    }

    public static Ordering property(String property) {
        return new Ordering(Expression.property(property), false);
    }

    public Ordering ascending() {
        return new Ordering(expression, false);
    }

    public Ordering descending() {
        return new Ordering(expression, true);
    }
}
