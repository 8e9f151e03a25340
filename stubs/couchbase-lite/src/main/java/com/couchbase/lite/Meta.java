// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** Document metadata usable in queries: Meta.id (column "id") and Meta.sequence (column "sequence"). */
public final class Meta {
    private Meta() {}

    public static final Expression id = new Expression() {
        @Override
        Object evaluate(Document doc) {
            return doc.getId();
        }

        @Override
        String columnName() {
            return "id";
        }
    };

    public static final Expression sequence = new Expression() {
        @Override
        Object evaluate(Document doc) {
            return doc.getSequence();
        }

        @Override
        String columnName() {
            return "sequence";
        }
    };
}
