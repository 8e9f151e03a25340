// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.List;

/** An index description; this stand-in's queries scan every document, so it is only recorded. */
public final class ValueIndex {
    final List<ValueIndexItem> items;

    ValueIndex(List<ValueIndexItem> items) {
        this.items = items;
    }
}
