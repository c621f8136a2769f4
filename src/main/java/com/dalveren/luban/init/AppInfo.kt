package com.dalveren.luban.init

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.common.utils.app.AppUtils

/** The app a report comes from, read once like PageInfo: package, version name and code. */
class AppInfo(
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("versionName")
    val versionName: String,
    @SerializedName("versionCode")
    val versionCode: Int
)

/** Builds the AppInfo from the package info that AppUtils reads; empty values while there is none. */
@Suppress("FunctionName")
fun AppInfoFactory(): AppInfo = AppInfo(
    AppUtils.packageName.orEmpty(),
    AppUtils.getVersionName().orEmpty(),
    AppUtils.packageInfo?.versionCode ?: 0
)
