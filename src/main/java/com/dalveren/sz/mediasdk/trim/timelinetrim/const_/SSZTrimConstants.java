/*
 * Process-wide duration limits and fixed view sizes for trimming. The three duration limits are
 * mutable statics, so a setter called through INSTANCE changes the value every caller reads.
 */
package com.dalveren.sz.mediasdk.trim.timelinetrim.const_;

public final class SSZTrimConstants {
  public static final SSZTrimConstants INSTANCE;
  /**
   * Public and non-final, so it can be written directly as well as through the setters, with the
   * same global effect.
   */
  public static double SINGLE_MIN_DURATION;
  public static double TOTAL_MAX_DURATION;
  public static double TOTAL_MIN_DURATION;
  /**
   * Sentinel id meaning "no asset".
   */
  public static final long INVALID_ID = -1;
  public static final int IMAGE_VIEW_HEIGHT_DP = 60;
  public static final int IMAGE_VIEW_WIDTH_DP = 34;

  private SSZTrimConstants() {}

  public final double getSINGLE_MIN_DURATION() {
    return SINGLE_MIN_DURATION;
  }

  public final double getTOTAL_MAX_DURATION() {
    return TOTAL_MAX_DURATION;
  }

  public final double getTOTAL_MIN_DURATION() {
    return TOTAL_MIN_DURATION;
  }

  public final void setSINGLE_MIN_DURATION(double value) {
    SINGLE_MIN_DURATION = value;
  }

  public final void setTOTAL_MAX_DURATION(double value) {
    TOTAL_MAX_DURATION = value;
  }

  public final void setTOTAL_MIN_DURATION(double value) {
    TOTAL_MIN_DURATION = value;
  }

  static {
    SSZTrimConstants instance = new SSZTrimConstants();
    INSTANCE = instance;
    // Defaults give a minimum of 1 for one clip, and a total between 3 and 60.
    SINGLE_MIN_DURATION = 1.0d;
    TOTAL_MIN_DURATION = (double) 3;
    TOTAL_MAX_DURATION = 60.0d;
  }
}
