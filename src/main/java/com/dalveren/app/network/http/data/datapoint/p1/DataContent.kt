/*
 * Top-level datapoint payload combining device identifiers, app and platform details, permission
 * state and optional frequency, location, notification and installed-app sections. toString turns
 * the whole object into JSON through the shared JsonConfig Gson instance.
 */
package com.dalveren.app.network.http.data.datapoint.p1

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.annotations.SerializedName
import com.dalveren.datapoint.model.PermissionStatusInfo
import com.dalveren.navigator.JsonConfig

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson then keeps defaults
 * such as platformId 1 and triggerSource "background" for keys missing from the JSON.
 */
class DataContent(
  @SerializedName("low_frequency")
  val lowFrequency: LowFrequency? = null,
  @SerializedName("high_frequency")
  val highFrequency: HighFrequency? = null,
  @SerializedName("notification")
  val notification: Notification? = null,
  @SerializedName("device_id")
  val deviceId: String = "",
  @SerializedName("client_timestamp")
  val clientTimestamp: Int = 0,
  @SerializedName("advertisement_ID")
  val advertisementID: String = "",
  @SerializedName("location_info")
  val locationInfo: LocationInfo? = null,
  @SerializedName("middle_frequency")
  val middleFrequency: MiddleFrequency? = null,
  @SerializedName("installed_app")
  val installedApp: InstalledAppInfo? = null,
  @SerializedName("device_fingerprint")
  val fingerprint: String = "",
  @SerializedName("platform_id")
  val platformId: Int = 1,
  @SerializedName("app_version")
  val appVersion: String = "",
  @SerializedName("client_id")
  val clientId: String = "",
  @SerializedName("permission_status")
  val permissionStatusInfo: PermissionStatusInfo? = null,
  @SerializedName("trigger_source")
  val triggerSource: String = "background"
) {
  override fun toString(): String {
    return try {
      JsonConfig.gson.toJson(this)
    } catch (e: Exception) {
      // A serialization failure is logged and answered with an empty string instead of
      // propagating.
      Logger2.error(e.toString())
      ""
    }
  }
}
