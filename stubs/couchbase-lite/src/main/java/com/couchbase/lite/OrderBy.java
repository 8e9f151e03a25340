// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

public final class OrderBy implements Query {
    private final QueryPlan plan;

    OrderBy(QueryPlan plan) {
        this.plan = plan;
    }

    @Override
    public ResultSet execute() {
        return plan.execute();
    }
}
