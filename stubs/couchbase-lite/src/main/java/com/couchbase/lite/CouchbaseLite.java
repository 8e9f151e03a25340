// Part of a small stand-in for Couchbase Lite written for this project (not the real library).
package com.couchbase.lite;

import android.content.Context;

import java.io.File;

/** Holds the application context; call init(Context) once before opening a Database. */
public final class CouchbaseLite {
    private static volatile Context appContext;

    private CouchbaseLite() {}

    public static void init(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        Context app = context.getApplicationContext();
        appContext = (app != null) ? app : context;
    }

    /** The directory databases live in: the app's files dir. */
    static File filesDir() {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("CouchbaseLite.init(context) must be called first");
        }
        return context.getFilesDir();
    }
}
