package com.dalveren.libdeviceinfo

import android.content.Context
import com.dalveren.libdeviceinfo.common.v1.DeviceProfile
import com.dalveren.libdeviceinfo.common.v1.DisplayInfo
import com.dalveren.libdeviceinfo.common.v1.NetworkInfo2
import com.dalveren.libdeviceinfo.common.v2.CacheManager2

/**
 * Each getter below builds a new instance from the application context on every call. Only storage
 * is created once per factory.
 */
class DeviceInfoFactory(context: Context) {

    private val applicationContext: Context = context.applicationContext
    private val storage: CacheManager2 = CacheManager2(context)

    fun getStorage(): CacheManager2 {
        return storage
    }

    fun getNetworkInfo(): NetworkInfo2 {
        return NetworkInfo2(applicationContext)
    }

    fun getDeviceProfile(): DeviceProfile {
        return DeviceProfile(applicationContext)
    }

    fun getDisplayInfo(): DisplayInfo {
        return DisplayInfo(applicationContext)
    }

}
