// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** One column of a query result. */
public final class SelectResult {
    final Expression expression;
    private final String alias;

    private SelectResult(Expression expression, String alias) {
        this.expression = expression;
        this.alias = alias;
    }

    /** The property's value under its (last) name. */
    public static SelectResult property(String property) {
        return new SelectResult(Expression.property(property), null);
    }

    public static SelectResult expression(Expression expression) {
        return new SelectResult(expression, null);
    }

    /** The same column under the given key. */
    public SelectResult as(String alias) {
        return new SelectResult(expression, alias);
    }

    /** The key of this column in a result row: the alias, the property name, or "$<position>". */
    String columnName(int position) {
        if (alias != null) return alias;
        String name = expression.columnName();
        return name != null ? name : "$" + position;
    }
}
