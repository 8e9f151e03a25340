// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** What a query reads from: one database. */
public final class DataSource {
    final Database db;

    private DataSource(Database db) {
        this.db = db;
    }

    public static DataSource database(Database database) {
        if (database == null) throw new IllegalArgumentException("database is null");
        return new DataSource(database);
    }
}
