/*
 * On API 23 and up, ORs the bit 67108864 into the given window flags. On earlier versions the
 * flags come back unchanged.
 */
package com.dalveren.app.util;

import android.os.Build;

public final class WindowFlags {
    public static final int withTranslucentNavFlag(int flagsWindow) {
        if (Build.VERSION.SDK_INT >= 23) {
            return flagsWindow | 67108864;
        }
        return flagsWindow;
    }
}
