package com.dalveren.sz.mediaplayer;

public final class PlayerAttrs {

  // Attribute resource ids of the player's styleable.
  public static final int[] attrIds = {
    2130969986,
    2130969987,
    2130969988,
    2130969989
  };
}
