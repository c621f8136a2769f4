package com.dalveren.materialdialogs;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Reads theme attributes.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The colour the context's theme gives attr, or 0 when it gives none. */
    public static int resolveColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
