package com.dalveren.app.util.datapoint.deviceinfo.content

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.InstalledAppInfo
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.security.SecurityHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import loan.data_point.AppInfo

/**
 * The apps installed on the device.
 */
class AppListCollector {
    private val context: Context = ShopeeApplication.get()

    fun buildDataContent(contentInfo: ContentInfo): DataContent =
        deviceDataContent(contentInfo, installedApp = collect())

    fun buildTrackerContent(): TrackerContent = TrackerContent(installedApp = collect())

    /** Changes when an app is installed or removed; the filter compares it with the last sent one. */
    fun getAppListHash(): String = SecurityHelper.md5(packageNames().joinToString(","))

    private fun packageNames(): List<String> =
        context.packageManager.getInstalledPackages(0).map { it.packageName }.sorted()

    private fun collect(): InstalledAppInfo = InstalledAppInfo(packageNames().map { AppInfo() })
}
