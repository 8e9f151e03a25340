// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** VERBOSE prints this stand-in's messages to the console; NONE (the default) prints nothing. */
public enum LogLevel {
    VERBOSE, NONE
}
