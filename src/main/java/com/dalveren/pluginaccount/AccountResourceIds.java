/*
 * Holds two constant int arrays of attribute ids, grouped by name into layout ids and theme ids.
 */
package com.dalveren.pluginaccount;

public final class AccountResourceIds {
    public static final int[] layoutAttrIds = {2130969274, 2130969727};
    public static final int[] themeAttrIds = {2130968578, 2130968591, 2130969313, 2130969972, 2130970119, 2130970198};
}
