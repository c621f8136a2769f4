package com.dalveren.app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * filter all characters other than ascii from user input
 */
public class AsciiInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // ASCII character class
        if (!(source + "").matches("\\A\\p{ASCII}*\\z")) {
            // The whole source is checked, so one non-ASCII character drops the entire insertion.
            return "";
        }
        // Returning null keeps the inserted text as it is.
        return null;
    }
}
