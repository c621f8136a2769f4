/*
 * Describes the device as a flat record of Android build constants plus extra OS and chip fields,
 * which Gson reads and writes under the snake_case keys in each SerializedName. The Build-backed
 * fields fill themselves from android.os.Build when an instance is created. The ABI, os and ro
 * fields start as empty strings and stay empty until something assigns them, since every property
 * is a mutable var.
 */
package com.dalveren.luban.module.devicelabel.data

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * A no-argument constructor call reads every Build default afresh. buildVersionSdkInt stays an Int
 * and buildTime a Long of epoch milliseconds. Gson uses the SerializedName keys rather than
 * property names, so renaming a property keeps the JSON unchanged, while editing a key changes it.
 */
data class SystemPropertyInfo(
    @SerializedName("build_board")
    var buildBoard: String = Build.BOARD,
    @SerializedName("build_brand")
    var buildBrand: String = Build.BRAND,
    @SerializedName("build_device")
    var buildDevice: String = Build.DEVICE,
    @SerializedName("build_display")
    var buildDisplay: String = Build.DISPLAY,
    @SerializedName("build_fingerprint")
    var buildFingerPrint: String = Build.FINGERPRINT,
    @SerializedName("build_serial")
    var buildSerial: String = Build.SERIAL,
    @SerializedName("build_id")
    var buildId: String = Build.ID,
    @SerializedName("build_manufacture")
    var buildManufacture: String = Build.MANUFACTURER,
    @SerializedName("build_model")
    var buildModel: String = Build.MODEL,
    @SerializedName("build_hardware")
    var buildHardware: String = Build.HARDWARE,
    @SerializedName("build_product")
    var buildProduct: String = Build.PRODUCT,
    @SerializedName("build_tags")
    var buildTags: String = Build.TAGS,
    @SerializedName("build_type")
    var buildType: String = Build.TYPE,
    @SerializedName("build_version_codename")
    var buildVersionCodeName: String = Build.VERSION.CODENAME,
    @SerializedName("build_version_sdk_int")
    var buildVersionSdkInt: Int = Build.VERSION.SDK_INT,
    @SerializedName("build_host")
    var buildHost: String = Build.HOST,
    @SerializedName("build_user")
    var buildUser: String = Build.USER,
    @SerializedName("build_time")
    var buildTime: Long = Build.TIME,
    @SerializedName("build_supported_abis")
    var buildSupportedAbis: String = "",
    @SerializedName("os_version")
    var osVersion: String = "",
    @SerializedName("os_name")
    var osName: String = "",
    @SerializedName("os_arch")
    var osArch: String = "",
    @SerializedName("ro_chipname")
    var roChipName: String = "",
    @SerializedName("ro_board_platform")
    var roBoardPlatform: String = "",
    @SerializedName("ro_product_board")
    var roProductBroad: String = "",
    @SerializedName("ro_mediatek_platform")
    var roMediatekPlatform: String = "",
    @SerializedName("ro_arch")
    var roArch: String = "",
)
