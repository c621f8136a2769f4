/*
 * Holds constant arrays of attribute resource ids written as decimal ints. The same id can appear
 * in several arrays: 2130969727 is in ATTRS_7F040028, ATTRS_7F04047F and ATTRS_7F0402BA_7F04047F,
 * and 2130969972 and 2130970198 are in both ATTRS_7F040002 and ATTRS_7F0402BA_7F0402DA.
 */
package com.dalveren.app;

/**
 * Arrays of attribute resource ids, each named after its first attribute id.
 */
public final class StyleableIds {
  /**
   * In every array the ids ascend, and an id's position in its array is its index there.
   */
  public static final int[] ATTRS_7F0401F4 = new int[] {2130969076, 2130969077};

  public static final int[] ATTRS_7F040500 = new int[] {2130969856, 2130969857};

  public static final int[] ATTRS_7F040508 = new int[] {2130969864, 2130969865, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871};

  public static final int[] ATTRS_7F040002 = new int[] {2130968578, 2130968591, 2130969313, 2130969972, 2130970119, 2130970198};

  public static final int[] ATTRS_7F0402BB = new int[] {2130969275};

  public static final int[] ATTRS_7F040435 = new int[] {2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658};

  /**
   * The largest array, with sixteen ids; names that carry two hex parts keep both parts as they
   * stand.
   */
  public static final int[] ATTRS_7F0402BA_7F0402DA = new int[] {2130969274, 2130969306, 2130969308, 2130969659, 2130969684, 2130969685, 2130969881, 2130969889, 2130969972, 2130970042, 2130970048, 2130970152, 2130970153, 2130970154, 2130970198, 2130970199};

  public static final int[] ATTRS_7F0404CA = new int[] {2130969802};

  public static final int[] ATTRS_7F04018F = new int[] {2130968975};

  public static final int[] ATTRS_7F040028 = new int[] {2130968616, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969114, 2130969727, 2130969838, 2130969877, 2130969886};

  public static final int[] ATTRS_7F04047F = new int[] {2130969727, 2130969850, 2130969885};

  public static final int[] ATTRS_7F0402BA_7F04047F = new int[] {2130969274, 2130969727};

  public static final int[] ATTRS_7F0402D9 = new int[] {2130969305};
}
