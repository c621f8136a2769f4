/*
 * Mutable integer range given by a start location and a length, with a validity test.
 */
package com.dalveren.sz.sspeditor;

import java.util.Locale;

public class SSPEditorIndexRange {
    private static final String TAG = "SSPEditorIndexRange";
    public int location;
    public int length;

    public SSPEditorIndexRange() {
        this(0, 0);
    }

    public SSPEditorIndexRange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public boolean isValid() {
        // Needs a non-negative start and a positive length; the no-argument default (0, 0) is
        // therefore invalid.
        return location >= 0 && length > 0;
    }

    @Override
    public String toString() {
        // Labels length as "duration" in the text.
        return String.format(Locale.US, "SSPEditorIndexRange{location=%d, duration=%d}", location, length);
    }
}
