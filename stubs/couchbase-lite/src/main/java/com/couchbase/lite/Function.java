// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;

/** Aggregate functions. Without groupBy, a query selecting one of these yields a single row. */
public final class Function {
    private Function() {}

    /** The number of rows where the expression has a non-null value, as a Long. */
    public static Expression count(Expression expression) {
        return new Aggregate() {
            @Override
            Object evaluateGroup(List<Document> group) {
                long n = 0;
                for (Document doc : group) {
                    Object v = expression.evaluate(doc);
                    if (v != null && v != Values.MISSING) n++;
                }
                return n;
            }
        };
    }

    /** The largest non-null value (numbers and strings alike), or null when there is none. */
    public static Expression max(Expression expression) {
        return new Aggregate() {
            @Override
            Object evaluateGroup(List<Document> group) {
                Object best = null;
                for (Document doc : group) {
                    Object v = expression.evaluate(doc);
                    if (v == null || v == Values.MISSING) continue;
                    if (best == null || Values.compare(v, best) > 0) best = v;
                }
                return best;
            }
        };
    }

    private abstract static class Aggregate extends Expression {
        @Override
        Object evaluate(Document doc) {
            return evaluateGroup(Collections.singletonList(doc));
        }

        @Override
        boolean isAggregate() {
            return true;
        }
    }
}
