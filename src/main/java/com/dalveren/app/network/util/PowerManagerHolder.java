/*
 * Holds one process-wide PowerManager in a mutable static field that stays null until something
 * assigns it.
 */
package com.dalveren.app.network.util;

import android.os.PowerManager;

public final class PowerManagerHolder {
  public static PowerManager powerManager;
}
