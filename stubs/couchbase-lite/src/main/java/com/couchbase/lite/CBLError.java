// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** Error codes carried by CouchbaseLiteException. HTTP failures use 10000 + the HTTP status. */
public final class CBLError {
    private CBLError() {}

    public static final class Code {
        private Code() {}

        public static final int HTTP_AUTH_REQUIRED = 10401;
        public static final int HTTP_FORBIDDEN = 10403;

        // Codes used inside this stand-in only.
        static final int NOT_FOUND = 7;
        static final int IO_ERROR = 8;
        static final int NETWORK_ERROR = 5000;
        static final int HTTP_OFFSET = 10000;
    }
}
