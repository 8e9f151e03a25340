// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import java.util.Arrays;

public final class IndexBuilder {
    private IndexBuilder() {}

    public static ValueIndex valueIndex(ValueIndexItem... items) {
        return new ValueIndex(Arrays.asList(items));
    }
}
