package com.dalveren.libdeviceinfo.common.v2

import android.content.Context

/**
 * Keeps the application context and, once read, the connectivity and device profile values.
 */
class CacheManager2(context: Context) {
    val applicationContext: Context = context.applicationContext

    /** Read on first use (off the main thread it also samples the light and proximity sensors). */
    val connectivityInfo: ConnectivityInfo by lazy { ConnectivityInfo(applicationContext) }

    val deviceProfile: DeviceProfile by lazy { DeviceProfile(applicationContext) }
}
