package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

data class HighFrequency (
        @SerializedName("gateway_address") val gatewayAddress: String = "",
        @SerializedName("proxy_info") val proxyInfo: ProxyInfo? = null,
        @SerializedName("wifi_ip") val wifiIp: String = "",
        @SerializedName("battery_voltage") val batteryVoltage: Double = 0.0,
        @SerializedName("cell_ip") val cellIp: String = "",
        @SerializedName("dns_address") val dnsAddress: List<String>? = null,
        @SerializedName("cpu") val cpu: Cpu? = null,
        @SerializedName("SSID") val ssid: String = "",
        @SerializedName("radio_type") val radioType: String = "",
        @SerializedName("light_sensor") val lightSensor: String = "0.0",
        @SerializedName("proximity_sensor") val proximitySensor: String = "0.0",
        @SerializedName("is_network_roaming") val isNetworkRoaming: Boolean = false,

        @SerializedName("battery_temperature") val batteryTemperature: Float,
        @SerializedName("battery_percent") val batteryPercentage: Float,
        @SerializedName("is_charging") val isCharging: Boolean,
        @SerializedName("charging_source") val chargingSource: Int,
        @SerializedName("available_memory") val availableMemory: Long,
        @SerializedName("available_storage") val availableStorageSize: Long,
        @SerializedName("brightness") val brightness: Int
)
