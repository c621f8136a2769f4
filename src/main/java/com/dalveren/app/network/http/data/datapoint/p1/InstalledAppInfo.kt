package com.dalveren.app.network.http.data.datapoint.p1

import loan.data_point.AppInfo

data class InstalledAppInfo(
    val app_info: List<AppInfo>
)
