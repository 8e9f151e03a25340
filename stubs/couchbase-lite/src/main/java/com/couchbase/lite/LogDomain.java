// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.EnumSet;

public enum LogDomain {
    DATABASE, QUERY, REPLICATOR, NETWORK;

    public static final EnumSet<LogDomain> ALL_DOMAINS = EnumSet.allOf(LogDomain.class);
}
