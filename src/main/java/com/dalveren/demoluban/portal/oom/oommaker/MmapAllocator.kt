/*
 * Memory-maps a 1 GB read-write region of a cache file and reads one byte at every 4 KB step,
 * appending each byte to a byte array that starts at 4 MB.
 */
package com.dalveren.demoluban.portal.oom.oommaker

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

internal class MmapAllocator(
    private val context: Context
) : Runnable {

    override fun run() {

        var tmp = ByteArray(1024 * 1024 * 4) // 4MB

        val tmpFile = File(context.cacheDir, "mmap_test")

        val channal = RandomAccessFile(tmpFile, "rw").channel

        val size = 1024 * 1024 * 1024L // 1GB

        val buffer = channal.map(FileChannel.MapMode.READ_WRITE, 0, size)

        val skipSise = 1024 * 4

        // 1 GB divided by 4096 gives 262,144 reads; each += builds a new array one byte longer and
        // copies the old one, so tmp ends at 4,456,448 bytes.
        for(i in 0 until size step skipSise.toLong()){
            tmp += buffer.get(i.toInt())
        }

    }

}
