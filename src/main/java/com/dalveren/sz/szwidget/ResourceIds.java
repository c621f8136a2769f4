/*
 * Holds a one-element array with the szRobotoTextFontTag attribute id.
 */
package com.dalveren.sz.szwidget;

public final class ResourceIds {
  public static final int[] IDS =
  {com.dalveren.sz.szwidget.R.attr.szRobotoTextFontTag};
}
