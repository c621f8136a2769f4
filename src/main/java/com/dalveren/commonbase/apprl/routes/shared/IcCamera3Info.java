package com.dalveren.commonbase.apprl.routes.shared;

import com.google.gson.annotations.SerializedName;

/** The camera option of ImagePickerParams as it comes in the JSON; null means unset. */
public final class IcCamera3Info {

  @SerializedName("cameraType")
  private final Integer cameraType;

  @SerializedName("trackingParams")
  private final TrackingParams trackingParams;

  public IcCamera3Info(final Integer cameraType, final TrackingParams trackingParams) {
    this.cameraType = cameraType;
    this.trackingParams = trackingParams;
  }

  public final Integer getCameraType() {
    return cameraType;
  }

  public final TrackingParams getTrackingParams() {
    return trackingParams;
  }

  public static final class TrackingParams {

    @SerializedName("trackingId")
    private final String trackingId;

    @SerializedName("trackingData")
    private final String trackingData;

    public TrackingParams(final String trackingId, final String trackingData) {
      this.trackingId = trackingId;
      this.trackingData = trackingData;
    }

    public final String getTrackingId() {
      return trackingId;
    }

    public final String getTrackingData() {
      return trackingData;
    }
  }
}
