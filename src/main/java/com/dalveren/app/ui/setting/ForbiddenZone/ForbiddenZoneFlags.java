/*
 * Holds one mutable static flag, which is false until something assigns it.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

public final class ForbiddenZoneFlags {
    public static boolean enabled = false;
}
