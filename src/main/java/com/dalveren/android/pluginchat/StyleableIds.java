/*
 * Holds one public static array of attribute resource ids, created once when the class is loaded
 * and shared by every reader.
 */
package com.dalveren.android.pluginchat;

public final class StyleableIds {

  // Attribute resource ids, in ascending order.
  public static final int[] attrIds = new int[] {
    2130968616,
    2130968989,
    2130968990,
    2130968991,
    2130968992,
    2130968993,
    2130968994,
    2130969114,
    2130969727,
    2130969838,
    2130969877,
    2130969886
  };
}
