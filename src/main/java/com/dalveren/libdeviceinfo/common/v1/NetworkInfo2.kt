package com.dalveren.libdeviceinfo.common.v1

import android.content.Context
import android.os.Environment
import android.os.StatFs

/**
 * Size of the data partition, read on each access.
 */
class NetworkInfo2(context: Context) {
    /** Free space on the data partition in MB; -1 when it cannot be read. */
    val availStorageInMB: Long
        get() = runCatching {
            StatFs(Environment.getDataDirectory().path).availableBytes / (1024 * 1024)
        }.getOrDefault(-1L)

    /** Total space of the data partition in MB; -1 when it cannot be read. */
    val totalStorage: Long
        get() = runCatching {
            StatFs(Environment.getDataDirectory().path).totalBytes / (1024 * 1024)
        }.getOrDefault(-1L)
}
