// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Arrays;

public final class Where implements Query {
    private final QueryPlan plan;

    Where(QueryPlan plan) {
        this.plan = plan;
    }

    public GroupBy groupBy(Expression... expressions) {
        return new GroupBy(plan.withGroupBy(Arrays.asList(expressions)));
    }

    public OrderBy orderBy(Ordering... orderings) {
        return new OrderBy(plan.withOrderBy(Arrays.asList(orderings)));
    }

    @Override
    public ResultSet execute() {
        return plan.execute();
    }
}
