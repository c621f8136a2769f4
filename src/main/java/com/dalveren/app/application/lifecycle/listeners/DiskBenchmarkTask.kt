/*
 * A Runnable meant to be posted by AppLifecycleMonitor. It acts only while the owner is not in the
 * foreground and at least a day has passed since the last stored run. It averages three write
 * passes and three read passes over a cache file, stores both speeds, records the run time and
 * always deletes the file.
 */
package com.dalveren.app.application.lifecycle.listeners

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.datastore.DataStoreValue
import java.io.File
import java.io.RandomAccessFile

// Measures disk write and read speed at most once a day
class DiskBenchmarkTask(val owner: AppLifecycleMonitor) : Runnable {

    override fun run() {

        if (!owner.inForeground) {
            val tester = ShopeeApplication.get().appSession.diskSpeedTester()

            val currentTime = System.currentTimeMillis()
            val lastRunTime = tester.diskStatsStore.lastDiskSpeedMeasurementTime.getValue()

            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
            if (currentTime - lastRunTime  > 24 * 60 * 60 * 1000) {
                val assessFile = File(ShopeeApplication.application.cacheDir, "disk_benchmark.dat")

                val writeSpeed: Double
                try {
                    var totalSpeed = 0.0
                    for (i in 0..2) {
                        totalSpeed += tester.measureWriteSpeed(assessFile)
                    }
                    writeSpeed = totalSpeed / 3

                    var totalReadSpeed = 0.0
                    for (i in 0..2) {
                        // A missing file or one that is not exactly 8388608 bytes adds 0 but still
                        // counts toward the /3; reads of 90, 0 and 0 average to 30.
                        if (!assessFile.isFile || assessFile.length() != 8388608L) {
                            totalReadSpeed += 0.0
                        } else {
                            val raf = RandomAccessFile(assessFile, "r")
                            val buff = ByteArray(4096)
                            val timeStamp = System.currentTimeMillis()
                            while (raf.read(buff, 0, 4096) > 0) {
                            }
                            raf.close()
                            val deltaTime = System.currentTimeMillis() - timeStamp
                            // Bytes per second: 8388608 bytes read in 200 ms gives 8388608 / 0.2 =
                            // 41,943,040.
                            val speed = 8388608 / (deltaTime / 1000.0)
                            totalReadSpeed += speed
                        }
                    }
                    val readSpeed = totalReadSpeed / 3

                    val speedRecord = tester.diskStatsStore.sequentialWriteSpeed
                    speedRecord.store.put(speedRecord.key, DataStoreValue(writeSpeed))
                    val averageRecord = tester.diskStatsStore.sequentialReadSpeed
                    averageRecord.store.put(averageRecord.key, DataStoreValue(readSpeed))
                    // The timestamp is written only after both speeds, so a thrown exception
                    // leaves it unchanged and the next run retries.
                    tester.diskStatsStore.lastDiskSpeedMeasurementTime.setValue(currentTime)
                } catch (e: Throwable) {
                    Logger2.d(e)
                } finally {
                    // The file is deleted whether the benchmark succeeded or failed.
                    assessFile.delete()
                }
            }
        }
    }
}
