/*
 * Holds fixed SDK values: a version code, a debug flag set to false, and two strings produced by
 * StringGuard.decrypt.
 */
package com.dalveren.sdk.spspdt;

public final class SpspdtConstants {
    public static final int VERSION_CODE = 1813;
    public static final boolean DEBUG_MODE = false;

    /**
     * Computed when the class first initialises, not at compile time.
     */
    public static final String ENCODED_KEY_A =
            StringGuard.decrypt("2C5F02411C5800402A2A1E1C0B041E1C403C3F541B", "O0ooo0o0O");
    public static final String ENCODED_KEY_B =
            StringGuard.decrypt("1D0A230A2E1C55", "ooOoOo00O");
}
