package com.dalveren.datapoint.model;

import com.dalveren.app.network.http.data.datapoint.p1.HighFrequency;
import com.dalveren.app.network.http.data.datapoint.p1.InstalledAppInfo;
import com.dalveren.datapoint.model.detail.LocationInfo;
import com.dalveren.app.network.http.data.datapoint.p1.LowFrequency;
import com.dalveren.app.network.http.data.datapoint.p1.MiddleFrequency;
import com.dalveren.app.network.http.data.datapoint.p1.Notification;

/**
 * Public mutable fields, all null until assigned.
 */
public final class DataPointPayload {

  /**
   * Carries only a subset of DataPointEvent; user, client, app, timestamp, platform and version
   * fields are absent.
   */
  public String deviceId                = null;
  public String advertisementId         = null;
  public String deviceFingerprint       = null;

  public InstalledAppInfo installedApp            = null;
  public LocationInfo locationInfo                = null;
  public Notification notification                = null;
  public HighFrequency highFrequency              = null;
  public LowFrequency lowFrequency                = null;
  public MiddleFrequency middleFrequency          = null;
  public PermissionStatusInfo permissionStatus    = null;
  public String taskId                            = null;
  /** What started the collection ("background", an action or condition name). */
  public String triggerSource                     = null;
}
