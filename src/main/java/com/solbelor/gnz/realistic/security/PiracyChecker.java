package com.solbelor.gnz.realistic.security;

import android.content.Context;

public class PiracyChecker {
    private static final String PACKAGE_NAME = "com.solbelor.gnz.realistic";

    /**
     * True for a renamed copy: the running package is not this app's own.
     */
    public static boolean isPirated(Context context) {
        return !PACKAGE_NAME.equals(context.getPackageName());
    }
}
