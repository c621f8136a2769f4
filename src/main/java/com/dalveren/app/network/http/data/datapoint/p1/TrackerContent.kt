package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName
import com.dalveren.datapoint.model.PermissionStatusInfo
import com.dalveren.datapoint.model.detail.LocationInfo

/**
 * The nested types come from com.dalveren.datapoint.model.detail, not the same-named classes in this
 * package. Gson's default settings drop sections left null. triggerSource stays "background"
 * unless the caller passes another value.
 */
class TrackerContent(
    @SerializedName("low_frequency") val lowFrequency: LowFrequency? = null,
    @SerializedName("high_frequency") val highFrequency: HighFrequency? = null,
    @SerializedName("notification") val notification: Notification? = null,
    @SerializedName("location_info") val locationInfo: LocationInfo? = null,
    @SerializedName("middle_frequency") val middleFrequency: MiddleFrequency? = null,
    @SerializedName("installed_app") val installedApp: InstalledAppInfo? = null,
    @SerializedName("client_id") val clientId: String = "",
    @SerializedName("permission_status") val permissionStatusInfo: PermissionStatusInfo? = null,
    @SerializedName("trigger_source") val triggerSource: String = "background",
)
