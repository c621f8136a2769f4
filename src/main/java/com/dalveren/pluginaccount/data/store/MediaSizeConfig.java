/*
 * Immutable set of sizes and quality levels for full videos, full images and thumbnails, with a
 * Gson name on each field. The constructor copies its arguments into final fields, except that the
 * low three bits of a mask can swap the three video values for fixed defaults. Getters expose only
 * the image and thumbnail values.
 */
package com.dalveren.pluginaccount.data.store;

import com.google.gson.annotations.SerializedName;

public final class MediaSizeConfig {

  public static final MediaSizeConfig EMPTY = null;
  /**
   * With mask 7 (bits 1, 2 and 4 all set), the zero video arguments are replaced. This gives video
   * at 640 by 640 and quality 25, full images at 640 by 640 and quality 80, and thumbnails at 200
   * by 200 and quality 80.
   */
  public static final MediaSizeConfig DEFAULT = new MediaSizeConfig(0, 0, 0, 640, 640,
      80, 200, 200, 80, 7);
  /**
   * Built from the same arguments as DEFAULT, so all its fields are equal, but it is a separate
   * object and an == test against DEFAULT is false.
   */
  public static final MediaSizeConfig DEFAULT_ALT = new MediaSizeConfig(0, 0, 0, 640, 640,
      80, 200, 200, 80, 7);

  public MediaSizeConfig(int fullVideoWidth, int fullVideoHeight, int fullVideoQuality,
      int fullImageWidth, int fullImageHeight, int fullImageQuality,
      int thumbImageWidth, int thumbImageHeight, int thumbImageQuality, int defaultsMask) {
    // Each set bit of defaultsMask replaces one of the video values with its default
    this.fullVideoWidth = (defaultsMask & 1) != 0 ? 640 : fullVideoWidth;
    // For example, mask 2 keeps the given width and quality but forces height to 640, and mask 0
    // keeps all three video arguments as passed.
    this.fullVideoHeight = (defaultsMask & 2) != 0 ? 640 : fullVideoHeight;
    this.fullVideoQuality = (defaultsMask & 4) != 0 ? 25 : fullVideoQuality;
    this.fullImageWidth = fullImageWidth;
    this.fullImageHeight = fullImageHeight;
    this.fullImageQuality = fullImageQuality;
    this.thumbImageWidth = thumbImageWidth;
    this.thumbImageHeight = thumbImageHeight;
    this.thumbImageQuality = thumbImageQuality;
  }

  @SerializedName("fullVideoWidth")
  private final int fullVideoWidth;

  @SerializedName("fullVideoHeight")
  private final int fullVideoHeight;

  @SerializedName("fullVideoQuality")
  private final int fullVideoQuality;

  @SerializedName("fullImageWidth")
  private final int fullImageWidth;

  @SerializedName("fullImageHeight")
  private final int fullImageHeight;

  @SerializedName("fullImageQuality")
  private final int fullImageQuality;

  @SerializedName("thumbImageWidth")
  private final int thumbImageWidth;

  @SerializedName("thumbImageHeight")
  private final int thumbImageHeight;

  @SerializedName("thumbImageQuality")
  private final int thumbImageQuality;

  public final int getFullImageHeight() {
    return this.fullImageHeight;
  }

  public final int getFullImageQuality() {
    return this.fullImageQuality;
  }

  public final int getFullImageWidth() {
    return this.fullImageWidth;
  }

  public final int getThumbImageHeight() {
    return this.thumbImageHeight;
  }

  public final int getThumbImageQuality() {
    return this.thumbImageQuality;
  }

  public final int getThumbImageWidth() {
    return this.thumbImageWidth;
  }

}
