/*
 * CXIData wraps any one value in info, and the nested classes read app, device, network and disk
 * or memory figures when they are constructed. Each nested class copies values into private
 * fields, taken from the DeviceInfoFactory passed in or from the application object. None keeps
 * the collector afterwards, so every instance is a fixed snapshot that must be rebuilt to get
 * fresh values.
 */
package com.dalveren.app.tracking.splogger.entity

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.libdeviceinfo.DeviceInfoFactory
import com.dalveren.libdeviceinfo.app.CacheSizeCalculator
import com.dalveren.libdeviceinfo.app.MemoryInfo
import com.dalveren.libdeviceinfo.common.v1.DisplayInfo
import java.lang.ref.WeakReference

data class CXIData(
    val info: Any?
) {
    /**
     * Defaults are evaluated for each new instance; rnVersion falls back to an empty string when
     * ReactApplication.get() or any later link up to the manifest version is null.
     */
    data class AppInfo(
        private val appVersion: String = AppUtils.getAppVersion(),
        private val rnVersion: String = ReactApplication.get()
            ?.component
            ?.reactStore
            ?.manifest
            ?.version
            .orEmpty(),
        private val language: String = AppUtils.getAppConfigKey()
    )

    /**
     * Copies everything from collector.deviceProfile except the root flag, which comes from
     * collector.displayInfo.
     */
    class DeviceInfo(collector: DeviceInfoFactory) {
        private val manufacturer: String
        private val model: String
        private val kernel: String
        private val product: String
        private val buildBrand: String
        private val deviceName: String
        private val screenWidth: Int
        private val screenHeight: Int
        private val isDeviceRoot: Boolean

        init {
            val deviceProfile = collector.deviceProfile
            manufacturer = deviceProfile.manufacturer
            model = deviceProfile.getModel()
            kernel = deviceProfile.hardware
            product = deviceProfile.product
            buildBrand = deviceProfile.getBrand()
            deviceName = deviceProfile.deviceName
            screenWidth = deviceProfile.screenWidth
            screenHeight = deviceProfile.screenHeight
            isDeviceRoot = collector.displayInfo.isRoot
        }
    }

    class NetworkInfo(collector: DeviceInfoFactory) {
        private val radioType: String
        private val carrier: String
        private val networkRoaming: Boolean

        init {
            // A fresh DisplayInfo is built from the storage's application context only to read the
            // carrier; radio type and roaming come from connectivityInfo.
            val display = DisplayInfo(
                collector.storage.applicationContext
            )
            val connectivityInfo = collector.storage.connectivityInfo
            radioType = connectivityInfo.networkType
            carrier = display.carrier
            networkRoaming = connectivityInfo.roaming
        }
    }

    /**
     * The field name suffixes give the units; the code itself does no conversion between them.
     */
    class DiskInfo(collector: DeviceInfoFactory) {
        private val availableStorageSizeInMB: Long
        private val cacheFolderSizeInKB: Long
        private val userDataFolderSizeInKB: Long
        private val totalPSSSizeInKB: Int
        private val maxDalvikHeapSizeInKB: Long
        private val availableDalvikHeapSizeInKB: Long

        init {
            // Holds the application object through a weak reference; cacheSize and parentSize are
            // read from this calculator.
            val calculator = CacheSizeCalculator(WeakReference(ShopeeApplication.get()))
            val memoryInfo = MemoryInfo()
            availableStorageSizeInMB = collector.networkInfo.availStorageInMB
            cacheFolderSizeInKB = calculator.cacheSize
            userDataFolderSizeInKB = calculator.parentSize
            totalPSSSizeInKB = memoryInfo.totalPss
            maxDalvikHeapSizeInKB = memoryInfo.maxDalvikHeap
            availableDalvikHeapSizeInKB = memoryInfo.availableDalvikHeap
        }
    }
}
