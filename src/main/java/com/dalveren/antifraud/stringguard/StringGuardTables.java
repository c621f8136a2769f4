package com.dalveren.antifraud.stringguard;

import java.util.Arrays;

/**
 * The lookup tables of the security code's hidden-string reader. Like StringGuard and XorCipher,
 * this stand-in decodes nothing: every entry marks its character as one to skip (-1), so the
 * reader gives back no bytes.
 */
public final class StringGuardTables {
    public static final int[] DECODE = skipAll();
    public static final int[] DECODE_WEBSAFE = skipAll();

    private StringGuardTables() {
    }

    private static int[] skipAll() {
        int[] table = new int[256];
        Arrays.fill(table, -1);
        return table;
    }
}
