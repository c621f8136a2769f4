package com.dalveren.sdk.spspdt;

/**
 * Hidden-string hook of the security code. It decodes nothing: decrypt hands back the text it is
 * given, and the key is not used.
 */
public final class StringGuard {
    private StringGuard() {
    }

    public static String decrypt(String text, String key) {
        return text;
    }
}
