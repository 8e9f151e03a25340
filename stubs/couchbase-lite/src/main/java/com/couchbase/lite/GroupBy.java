// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Arrays;

public final class GroupBy implements Query {
    private final QueryPlan plan;

    GroupBy(QueryPlan plan) {
        this.plan = plan;
    }

    public OrderBy orderBy(Ordering... orderings) {
        return new OrderBy(plan.withOrderBy(Arrays.asList(orderings)));
    }

    @Override
    public ResultSet execute() {
        return plan.execute();
    }
}
