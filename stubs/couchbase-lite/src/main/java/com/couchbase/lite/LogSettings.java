// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

/** The type of Database.log. */
public final class LogSettings {
    private final ConsoleLog console = new ConsoleLog();

    LogSettings() {}

    public ConsoleLog getConsole() {
        return console;
    }
}
