// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A query expression, evaluated against one document (or, for aggregates, a group of documents).
 * An absent property evaluates to Values.MISSING.
 */
public abstract class Expression {
    Expression() {}

    /** The value for one document. */
    abstract Object evaluate(Document doc);

    /** The value for a group of rows: aggregates look at all of them, others at the first. */
    Object evaluateGroup(List<Document> group) {
        return group.isEmpty() ? Values.MISSING : evaluate(group.get(0));
    }

    boolean isAggregate() {
        return false;
    }

    /** Column name when selected without an alias, or null. */
    String columnName() {
        return null;
    }

    /** The values of an Expression.list(...), else null. */
    List<Object> listValues() {
        return null;
    }

    // ---- factories ----

    /** A document property; dots reach into nested objects ("a.b"). */
    public static Expression property(String path) {
        return new Property(path);
    }

    public static Expression string(String value) {
        return new Literal(value, false);
    }

    public static Expression list(List<?> values) {
        return new Literal(Values.copy(values), true);
    }

    /** The whole document ("*"); count(all()) counts rows. */
    public static Expression all() {
        return new Expression() {
            @Override
            Object evaluate(Document doc) {
                return doc.properties;
            }
        };
    }

    // ---- operators ----

    public Expression equalTo(Expression other) {
        Expression left = this;
        return new Expression() {
            @Override
            Object evaluate(Document doc) {
                return Values.queryEquals(left.evaluate(doc), other.evaluate(doc));
            }
        };
    }

    public Expression and(Expression other) {
        Expression left = this;
        return new Expression() {
            @Override
            Object evaluate(Document doc) {
                return Values.isTruthy(left.evaluate(doc)) && Values.isTruthy(other.evaluate(doc));
            }
        };
    }

    public Expression or(Expression other) {
        Expression left = this;
        return new Expression() {
            @Override
            Object evaluate(Document doc) {
                return Values.isTruthy(left.evaluate(doc)) || Values.isTruthy(other.evaluate(doc));
            }
        };
    }

    /**
     * True when this value equals one of the candidates. A single Expression.list(...) argument
     * supplies the candidate values itself.
     */
    public Expression in(Expression... candidates) {
        Expression left = this;
        List<Object> fixed = (candidates.length == 1) ? candidates[0].listValues() : null;
        return new Expression() {
            @Override
            Object evaluate(Document doc) {
                Object value = left.evaluate(doc);
                if (fixed != null) {
                    for (Object c : fixed) if (Values.queryEquals(value, c)) return true;
                } else {
                    for (Expression c : candidates) if (Values.queryEquals(value, c.evaluate(doc))) return true;
                }
                return false;
            }
        };
    }

    // ---- leaves ----

    private static final class Property extends Expression {
        private final String path;
        private final String[] parts;

        Property(String path) {
            if (path == null || path.isEmpty()) throw new IllegalArgumentException("Empty property path");
            this.path = path;
            this.parts = path.split("\\.");
        }

        @Override
        Object evaluate(Document doc) {
            Object current = doc.properties;
            for (String part : parts) {
                if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(part)) return Values.MISSING;
                current = ((Map<?, ?>) current).get(part);
            }
            return current;
        }

        @Override
        String columnName() {
            return parts[parts.length - 1];
        }

        @Override
        public String toString() {
            return "." + path;
        }
    }

    private static final class Literal extends Expression {
        private final Object value;
        private final boolean isList;

        Literal(Object value, boolean isList) {
            this.value = isList ? Collections.unmodifiableList((List<?>) value) : value;
            this.isList = isList;
        }

        @Override
        Object evaluate(Document doc) {
            return value;
        }

        @SuppressWarnings("unchecked")
        @Override
        List<Object> listValues() {
            return isList ? (List<Object>) value : null;
        }
    }
}
