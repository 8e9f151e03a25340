// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

public final class From {
    private final QueryPlan plan;

    From(QueryPlan plan) {
        this.plan = plan;
    }

    public Where where(Expression expression) {
        return new Where(plan.withWhere(expression));
    }
}
