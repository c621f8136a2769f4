package com.dalveren.commonbase.apprl.routes.shared;

import com.google.gson.annotations.SerializedName;

/** The photo frame option of ImagePickerParams as it comes in the JSON; null means unset. */
public final class PhotoFrameInfo {

  @SerializedName("frameUrl")
  private final String frameUrl;

  @SerializedName("frameStyle")
  private final Integer frameStyle;

  public PhotoFrameInfo(final String frameUrl, final Integer frameStyle) {
    this.frameUrl = frameUrl;
    this.frameStyle = frameStyle;
  }

  public final String getFrameUrl() {
    return frameUrl;
  }

  public final Integer getFrameStyle() {
    return frameStyle;
  }
}
