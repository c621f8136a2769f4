/*
 * Creates up to 100,000 files named file0 through file99999 in the app's cache directory, opening
 * a FileOutputStream on each and pausing about one millisecond between files.
 */
package com.dalveren.demoluban.portal.oom.oommaker

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class CacheFileWriter(
    private val context: Context
) : Runnable {

    override fun run() {

        for(i in 0 until 100000) {
            val file = File(context.cacheDir, "file${i}")
            try {
                file.createNewFile()
                val outputStream: FileOutputStream =
                    FileOutputStream(file)
            } catch (e: IOException) {
                // A failed create or open is only logged, and the loop moves on to the next index.
                e.printStackTrace()
            }

            try {
                Thread.sleep(1)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

    }

}
