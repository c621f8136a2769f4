/*
 * Holds two public constant int arrays, each wrapping exactly one fixed attribute id.
 */
package com.dalveren.video_player;

/**
 * Attribute resource ids.
 */
public final class PlayerAttrs {

  public static final int[] attrsPrimary =
      new int[] {
          2130969605
      };
  public static final int[] attrsSecondary =
      new int[] {
          2130969844
      };
}
