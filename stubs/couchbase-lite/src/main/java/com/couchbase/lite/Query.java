// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** A query ready to run: Where, GroupBy and OrderBy are all queries. */
public interface Query {
    /** Runs the query over the documents stored right now. */
    ResultSet execute();
}
