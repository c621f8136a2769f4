/*
 * Forces the package manager shell command to compile this app's own package with the speed
 * profile. It reads all of the command's standard output and stores a boolean flag in a private
 * preferences file when that output mentions success. The task always returns Unit, so callers
 * learn the outcome only from the stored flag.
 */
package com.dalveren.app.ui.home.native_home.dex2oat

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.threadpool.TaskBody
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * Runs the dex2oat compile command for the app package and remembers a successful run in preferences.
 */
object DexOptimizeTask : TaskBody<Any> {
    override fun onDoTask(): Any? {
        val sb = StringBuilder()
        sb.append("cmd package compile -m speed -f ").append(ShopeeApplication.get().packageName)
        val command = sb.toString()
        val runtime: Runtime = Runtime.getRuntime()
        // Despite its name, this holds the full stdout text. It is null when exec or reading
        // throws IOException, and then the elvis return ends the task without touching
        // preferences.
        val error = try {
            val exec = runtime.exec(command)
            val bufferedReader = BufferedReader(InputStreamReader(exec.inputStream))
            val sb = StringBuilder()
            val tmp = CharArray(1024)
            while (true) {
                val numRead = bufferedReader.read(tmp)
                if (numRead == -1) {
                    break
                }
                sb.append(tmp, 0, numRead)
            }
            bufferedReader.close()
            sb.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        error ?: return Unit
        // The match ignores case, so output such as Success or SUCCESS sets the flag.
        if(error.lowercase(Locale.getDefault()).contains("success")) {
            ShopeeApplication.get().getSharedPreferences("dex2oat", Context.MODE_PRIVATE).edit()
                .putBoolean("2.92.27", true).apply()
        }
        return Unit
    }
}
