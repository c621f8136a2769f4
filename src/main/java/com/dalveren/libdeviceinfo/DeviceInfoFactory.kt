/*
 * Supplies device-information objects built from the application context. storage is created once
 * from the context passed in, while each read of networkInfo, deviceProfile or displayInfo builds
 * a new object, so each read shows values from that moment.
 */
package com.dalveren.libdeviceinfo

import android.content.Context
import com.dalveren.libdeviceinfo.common.v1.DeviceProfile
import com.dalveren.libdeviceinfo.common.v1.DisplayInfo
import com.dalveren.libdeviceinfo.common.v1.NetworkInfo2
import com.dalveren.libdeviceinfo.common.v2.CacheManager2

class DeviceInfoFactory(context: Context) {

    private val applicationContext: Context = context.applicationContext
    val storage: CacheManager2 = CacheManager2(context)

    val networkInfo: NetworkInfo2
        get() = NetworkInfo2(applicationContext)

    val deviceProfile: DeviceProfile
        get() = DeviceProfile(applicationContext)

    val displayInfo: DisplayInfo
        get() = DisplayInfo(applicationContext)

}
