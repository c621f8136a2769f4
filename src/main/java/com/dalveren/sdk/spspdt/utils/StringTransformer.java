package com.dalveren.sdk.spspdt.utils;

/**
 * Second step of the hidden-string hook. Like StringGuard it decodes nothing: transform hands
 * back the text it is given, and the shift is not used.
 */
public final class StringTransformer {
    private StringTransformer() {
    }

    public static String transform(String text, int shift) {
        return text;
    }
}
