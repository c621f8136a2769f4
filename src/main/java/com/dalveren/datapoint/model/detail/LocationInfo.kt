/*
 * Gson model for one location snapshot that can also carry nested cell tower and Wi-Fi readings.
 * All nine fields are private and nullable with null defaults, so they are set only through the
 * constructor or by Gson reflection, and absent JSON keys stay null. Equality, hashing and text
 * output are written by hand over the same nine fields.
 */
package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

class LocationInfo(
    @SerializedName("base") private var baseStation: Int? = null,
    @SerializedName("longitude") private var longitude: Long? = null,
    @SerializedName("latitude") private var latitude: Long? = null,
    @SerializedName("location_timestamp") private var locationTimestamp: Int? = null,
    @SerializedName("location_permission") private var locationPermission: Boolean? = null,
    @SerializedName("location_service") private var locationService: Boolean? = null,
    @SerializedName("altitude") private var altitude: Long? = null,
    @SerializedName("celltower_list") private var celltowerList: List<CellTower2>? = null,
    @SerializedName("wifi_list") private var wifiList: List<WifiInfo2>? = null
) {

    /**
     * Two instances are equal only when all nine fields match; the lists use List equality, and
     * because CellTower2 and WifiInfo2 define no equals, their elements match only when they are
     * the same objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfo) return false

        if (baseStation != other.baseStation) return false
        if (longitude != other.longitude) return false
        if (latitude != other.latitude) return false
        if (locationTimestamp != other.locationTimestamp) return false
        if (locationPermission != other.locationPermission) return false
        if (locationService != other.locationService) return false
        if (altitude != other.altitude) return false
        if (celltowerList != other.celltowerList) return false
        if (wifiList != other.wifiList) return false

        return true
    }

    override fun hashCode(): Int {
        // In Kotlin, hashCode on a null value gives 0, so an unset field adds nothing before the
        // next multiply by 31, and Int overflow wraps silently; the same fields as equals are
        // used, so equal objects hash alike.
        var result = baseStation.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + locationTimestamp.hashCode()
        result = 31 * result + locationPermission.hashCode()
        result = 31 * result + locationService.hashCode()
        result = 31 * result + altitude.hashCode()
        result = 31 * result + celltowerList.hashCode()
        result = 31 * result + wifiList.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationInfo(base=$baseStation, longitude=$longitude, latitude=$latitude, locationTimestamp=$locationTimestamp, locationPermission=$locationPermission, locationService=$locationService, altitude=$altitude, celltowerList=$celltowerList, wifiList=$wifiList)"
    }
}
