package com.dalveren.app.network.http.data.datapoint.p1

import android.content.pm.PackageInfo
import com.google.gson.annotations.SerializedName

data class LowFrequency(
    @SerializedName("MNC")
    val mnc: String = "",

    @SerializedName("voicemail")
    val voicemail: String = "",

    @SerializedName("kernel")
    val kernel: Kernel? = null,

    @SerializedName("font_list_hash")
    val fontListHash: String = "",

    @SerializedName("cell_netmask")
    val cellNetmask: String = "",

    @SerializedName("sdk_version")
    val sdkVersion: Int = 0,

    @SerializedName("current_language")
    val currentLanguage: String = "",

    @SerializedName("file_absolute_path")
    val fileAbsolutePath: String = "",

    @SerializedName("baseband_version")
    val basebandVersion: String = "",

    @SerializedName("MCC")
    val mcc: String = "",

    @SerializedName("wifi_netmask")
    val wifiNetmask: String = "",

    @SerializedName("vbox_existing")
    val vboxExisting: Boolean = false,

    @SerializedName("goldfish_existing")
    val goldfishExisting: Boolean = false,

    @SerializedName("bluestacks_existing")
    val bluestacksExisting: Boolean = false,

    @SerializedName("microvirt_existing")
    val microvirtExisting: Boolean = false,

    @SerializedName("mumut_existing")
    val mumutExisting: Boolean = false,

    @SerializedName("security_patch_date")
    val securityPatchDate: String = "",

    @SerializedName("manufacturer")
    val manufacturer: String,

    @SerializedName("model")
    val model: String,

    @SerializedName("product")
    val product: String,

    @SerializedName("brand")
    val buildBrand: String,

    @SerializedName("device_name")
    val deviceName: String,

    @SerializedName("mac_address")
    val macAddress: String,

    @SerializedName("bluetooth_mac_address")
    val bluetoothMacAddress: String,

    @SerializedName("android_id")
    val androidId: String,

    @SerializedName("build_time")
    val buildTime: Long,

    @SerializedName("total_memory")
    val totalMemSize: Long,

    @SerializedName("total_storage")
    val totalStorageSize: Long,

    @SerializedName("screen_width")
    val screenWidth: Int,

    @SerializedName("screen_height")
    val screenHeight: Int,

    @SerializedName("country_iso")
    val countryIso: String = "",

    @SerializedName("hardware")
    val hardware: String = "",

    @SerializedName("xposed_package")
    val xposedPackageList: List<PackageInfo>
)
