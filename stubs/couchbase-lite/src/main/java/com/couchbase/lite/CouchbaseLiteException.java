// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** Error raised by the database and reported by replicators; getCode() tells what went wrong. */
public class CouchbaseLiteException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public CouchbaseLiteException(int code, String message) {
        super(message);
        this.code = code;
    }

    CouchbaseLiteException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "CouchbaseLiteException{code=" + code + ", message=" + getMessage() + "}";
    }
}
