// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.EnumSet;

/** Console output of this stand-in: prints to System.out when the level is VERBOSE. */
public final class ConsoleLog {
    private volatile EnumSet<LogDomain> domains = EnumSet.noneOf(LogDomain.class);
    private volatile LogLevel level = LogLevel.NONE;

    ConsoleLog() {}

    public EnumSet<LogDomain> getDomains() {
        return EnumSet.copyOf(domains);
    }

    public void setDomains(EnumSet<LogDomain> domains) {
        this.domains = (domains == null) ? EnumSet.noneOf(LogDomain.class) : EnumSet.copyOf(domains);
    }

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = (level == null) ? LogLevel.NONE : level;
    }

    void verbose(LogDomain domain, String message) {
        if (level == LogLevel.VERBOSE && domains.contains(domain)) {
            System.out.println("CBL-stub/" + domain + ": " + message);
        }
    }
}
