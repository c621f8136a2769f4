/*
 * Measures sequential write throughput by writing 8 MiB of zero bytes in 4 KiB chunks (2048
 * writes) to the given file and timing the loop.
 */
package com.dalveren.app.util

import androidx.annotation.WorkerThread
import com.dalveren.app.data.store.DiskStatsStore
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class DiskSpeedTester(
        val diskStatsStore: DiskStatsStore
) {


    @WorkerThread
    @Throws(IOException::class)
    fun measureWriteSpeed(file: File): Double {
        // TODO do we use write speed at all?
        val MB = 1024 * 1024.0
        val CHUNK_SIZE = 4096.0
        val SPEED_TEST_SIZE = MB * 8
        // Deleting first makes every run start from an empty file, which "rw" then recreates.
        file.delete()
        var sumOfWriteTimeMillis = 0L

        val raFile = RandomAccessFile(file, "rw")
        try {
        val chunk = ByteArray(CHUNK_SIZE.toInt())
        val timeWriteStart = System.currentTimeMillis()
        var i = 0
        while (i < SPEED_TEST_SIZE) {
            raFile.write(chunk)
            i += CHUNK_SIZE.toInt()
        }
        sumOfWriteTimeMillis += System.currentTimeMillis() - timeWriteStart

        } finally {
            raFile.close()
        }
        // The result is in bytes per second: 8388608 bytes in 400 ms gives 20971520. Closing the
        // file is not timed, and a 0 ms run yields Infinity.
        return SPEED_TEST_SIZE / (sumOfWriteTimeMillis.toDouble() / 1000)
    }
}
