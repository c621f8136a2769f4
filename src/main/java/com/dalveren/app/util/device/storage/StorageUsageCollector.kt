/*
 * Measures how the app uses internal storage and reports the result as an
 * InternalStorageUsageReport. When UsageCollectorTask runs, it takes cache and data-directory
 * snapshots from CacheSizeCalculator. It cuts each path down to its part after the data root and
 * records sizes in KB. It also estimates how many calendar months the user has had the app, saves
 * the data size and collection time to the disk stats store, and finally tracks the report.
 * Install timestamps that are not after cutoffDate are treated as invalid.
 */
package com.dalveren.app.util.device.storage

import com.dalveren.addon.bitracker.impl.PerformanceTracker
import com.dalveren.addon.bitracker.proto.PerformanceResult
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.libdeviceinfo.app.CacheSizeCalculator
import com.dalveren.libdeviceinfo.app.FileSnapshot
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object StorageUsageCollector {

    internal class UsageCollectorTask : Runnable {

        override fun run() {
            // Collect app-related folders
            val appSizeList = mutableListOf<FileSnapshot>()
            val application = ShopeeApplication.get()
            // If the weak reference to the application is cleared, the root directory is read from
            // the application singleton instead; either way it is the parent of the cache
            // directory.
            CacheSizeCalculator(WeakReference(application)).let { cacheSizeCalculator ->
                val rootDir = cacheSizeCalculator.contextRef.get()?.let { File(it.cacheDir.parent) }
                        ?: File(ShopeeApplication.get().cacheDir.parent)

                val cacheFiles = cacheSizeCalculator.cacheFiles
                appSizeList.addAll(cacheFiles)

                // Parent-level entries named like the cache directory are skipped because their
                // contents were already added as cache files. Each collected path is later split
                // on rootDir: "<root>/cache/a" gives ["", "/cache/a"], and index 1 keeps
                // "/cache/a".
                appSizeList.addAll(cacheSizeCalculator.parentFiles
                        .filterNot { it.name == cacheSizeCalculator.contextRef.get()?.cacheDir?.name })

                // Construct `SimpleFileSnapshot` from full path, and sizes are
                // collected in KB
                val simpleAppSizeList = appSizeList.map { originalFile ->
                    SimpleFileSnapshot(
                            originalFile.path.split(rootDir.path)[1],
                            originalFile.sizeInKB
                    )
                }

                // This value is the result whenever any step of the month calculation below
                // throws.
                var userActivateTime = 1

                try {
                    val calendar = GregorianCalendar().apply {
                        val appsFlyerInstallDate = try {
                            // A missing key yields "", which fails to parse; the exception is
                            // caught and the AppsFlyer date becomes null.
                            SimpleDateFormat("yyyy-MM-dd_HHmmssZ")
                                    .parse(ShopeeApplication.getPreferences("appsflyer-data")
                                            .getString("appsFlyerFirstInstall", "")).let {
                                        // Only dates strictly after the cutoff are accepted, and
                                        // anything earlier falls through to the package install
                                        // date.
                                        if (it.after(cutoffDate.time)) {
                                            it
                                        } else {
                                            // invalid timestamp, use app installing date instead
                                            null
                                        }
                                    }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // If no acceptable AppsFlyer install timestamp is available,
                        // fall back to app installing time
                        val installDate = appsFlyerInstallDate ?: getAppInstallDate()

                        time = installDate
                    }
                    val nowCalendar = GregorianCalendar()

                    // Counts calendar months inclusively: an install in month index 10 of one year
                    // and a current month index of 1 in the next gives (1*12 + 1 - 10) + 1 = 4,
                    // while an install in the current month gives 1.
                    userActivateTime = ((nowCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR))
                                .times(12) + nowCalendar.get(Calendar.MONTH) - calendar.get(Calendar.MONTH))
                                .plus(1)

                } catch (e: Exception) {
                    // We tried our best to calculate the accurate month.
                    // If we failed... We just give a default value 1.
                }


                // Construct `InternalStorageUsageReport`
                val report = InternalStorageUsageReport(
                        payload = simpleAppSizeList,
                        basePath = rootDir.path,
                        cacheSize = cacheSizeCalculator.cacheSize,
                        userDataSize = cacheSizeCalculator.parentSize,
                        userActivateTime = userActivateTime
                )

                // Update storage usage in the prefs
                ShopeeApplication.get().appSession.diskStatsStore.apply {
                    // The stored data size is the calculator's parentSize, the same value the
                    // report sends as userDataSize.
                    lastDataSizeCollectionTime.value = System.currentTimeMillis()
                    dataSize.value = report.userDataSize
                }

                // Report the storage usage
                val trackResult = PerformanceTracker.track(report) is PerformanceResult.Success
            }
        }

        /**
         * Returns the package's first install time when it is after cutoffDate; otherwise it
         * returns the current time.
         */
        fun getAppInstallDate(): Date {
            try {
                val installDate = ShopeeApplication.getApplication().packageManager
                        .getPackageInfo(ShopeeApplication.getApplication().packageName, 0).let { packageInfo ->
                            Date(packageInfo.firstInstallTime)
                        }

                if (installDate.after(cutoffDate.time)) {
                    return installDate
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The current time is also returned when the lookup fails, and it makes the month
            // count come out as 1.
            return Date()
        }
    }

    // this is the earliest date at which we can still
    // treat with the real date. Any timestamp before cutOffDate is invalid
    private val cutoffDate = GregorianCalendar(2015, 2, 3)
}
