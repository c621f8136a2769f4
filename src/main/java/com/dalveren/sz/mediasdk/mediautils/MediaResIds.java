/*
 * Holds three fixed arrays of integer resource ids, grouped as theme, tint and icon lists.
 */
package com.dalveren.sz.mediasdk.mediautils;

public final class MediaResIds {

    public static final int[] themeResIds = {
            2130969228,
            2130969458,
    };
    public static final int[] tintResIds = {
            2130969564,
    };
    public static final int[] iconResIds = {
            2130969563,
    };

}
