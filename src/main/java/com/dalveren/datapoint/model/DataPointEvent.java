package com.dalveren.datapoint.model;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.network.http.data.datapoint.p1.HighFrequency;
import com.dalveren.app.network.http.data.datapoint.p1.InstalledAppInfo;
import com.dalveren.datapoint.model.detail.LocationInfo;
import com.dalveren.app.network.http.data.datapoint.p1.LowFrequency;
import com.dalveren.app.network.http.data.datapoint.p1.MiddleFrequency;
import com.dalveren.app.network.http.data.datapoint.p1.Notification;

/**
 * Setters are the only way to fill these fields, and each stores the reference it is given without
 * copying.
 */
public final class DataPointEvent {

  /**
   * A boxed Long, so userId can stay null; appId and eventTimestamp are primitives and default to
   * 0.
   */
  @SerializedName("userid")
  private Long userId               = null;
  @SerializedName("deviceid")
  private String deviceId           = null;
  @SerializedName("client_id")
  private String clientId           = null;
  @SerializedName("app_id")
  private int appId                 = 0;

  @SerializedName("event_timestamp")
  private long eventTimestamp       = 0;
  @SerializedName("task_id")
  private String taskId             = null;
  @SerializedName("platform")
  private String platform           = null;
  @SerializedName("advertisement_id")
  private String advertisementId    = null;

  @SerializedName("app_version")
  private String appVersion         = null;
  @SerializedName("device_fingerprint")
  private String deviceFingerprint  = null;

  /**
   * Detail sections stay null unless their setter is called.
   */
  @SerializedName("installed_app")
  private InstalledAppInfo installedApp             = null;
  @SerializedName("location_info")
  private LocationInfo locationInfo                 = null;
  @SerializedName("notification")
  private Notification notification                 = null;
  @SerializedName("high_frequency")
  private HighFrequency highFrequency               = null;
  @SerializedName("middle_frequency")
  private MiddleFrequency middleFrequency           = null;
  @SerializedName("low_frequency")
  private LowFrequency lowFrequency                 = null;

  @SerializedName("permission_status")
  private PermissionStatusInfo permissionStatus     = null;
  @SerializedName("trigger_source")
  private String triggerSource                      = null;

  public final void setAdvertisementId(String advertisementId) {
    this.advertisementId = advertisementId;
  }

  public final void setAppId(int appId) {
    this.appId = appId;
  }

  public final void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public final void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public final void setDeviceFingerprint(String deviceFingerprint) {
    this.deviceFingerprint = deviceFingerprint;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final void setEventTimestamp(long eventTimestamp) {
    this.eventTimestamp = eventTimestamp;
  }

  public final void setHighFrequency(HighFrequency highFrequency) {
    this.highFrequency = highFrequency;
  }

  public final void setInstalledApp(InstalledAppInfo installedApp) {
    this.installedApp = installedApp;
  }

  public final void setLocationInfo(LocationInfo locationInfo) {
    this.locationInfo = locationInfo;
  }

  public final void setLowFrequency(LowFrequency lowFrequency) {
    this.lowFrequency = lowFrequency;
  }

  public final void setMiddleFrequency(MiddleFrequency middleFrequency) {
    this.middleFrequency = middleFrequency;
  }

  public final void setNotification(Notification notification) {
    this.notification = notification;
  }

  public final void setPermissionStatus(PermissionStatusInfo permissionStatus) {
    this.permissionStatus = permissionStatus;
  }

  public final void setPlatform(String platform) {
    this.platform = platform;
  }

  public final void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  public final void setTriggerSource(String triggerSource){
    this.triggerSource = triggerSource;
  }

  /**
   * Accepts null, which clears a previously set user.
   */
  public final void setUserId(Long userId) {
    this.userId = userId;
  }
}
