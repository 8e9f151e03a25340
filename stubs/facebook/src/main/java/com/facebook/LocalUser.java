// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook;

/**
 * The one user the stand-in signs in, read from Java system properties: galsavia.facebook.userId
 * (default "1000"), galsavia.facebook.name (default "Demo Photographer") and
 * galsavia.facebook.email (default "photographer@galsavia.example"). The defaults are the
 * photographer seeded in stubs/server/data.json. Not part of the real SDK.
 */
public final class LocalUser {
    private LocalUser() {}

    public static String userId() {
        return System.getProperty("galsavia.facebook.userId", "1000");
    }

    public static String name() {
        return System.getProperty("galsavia.facebook.name", "Demo Photographer");
    }

    public static String email() {
        return System.getProperty("galsavia.facebook.email", "photographer@galsavia.example");
    }
}
