package com.dalveren.design.statusbar;

import android.os.Build;

/**
 * What tells a device with a taller status bar: its Build.BOARD among boards, or a Build.DISPLAY
 * (displayName) that names the flyme system. No board is listed yet.
 */
public final class StatusBarConfig {
    public static final String[] boards = new String[0];
    public static final String displayName = Build.DISPLAY == null ? null : Build.DISPLAY.toLowerCase(java.util.Locale.ROOT);

    private StatusBarConfig() {
    }
}
