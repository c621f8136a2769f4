/*
 * Disk-usage cleanup hook that empties the kyc folder under the app cache, then asks
 * ModelDownloader to clean the stored models for this app's key.
 */
package com.dalveren.library.dsmodeldownloader.diskManager

import android.content.Context
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.library.dsmodeldownloader.ModelDownloader
import java.io.File
import kotlin.io.deleteRecursively

class CleanupCallback(val context: Context) : DiskUsageManager.DiskCleanUpCallback {
  override fun cleanup(reason: CleanupReason) {
    getDirectories().forEach { directory ->
      File(directory).listFiles()?.takeIf { it.isNotEmpty() }?.forEach {
        it.deleteRecursively()
      }
    }
    ModelDownloader.cleanModels(context, true, ModelDownloader.getAppKey(context), null, null, null, null)
  }

  override fun getDirectories(): List<String> {
    return listOf(
      "${context.cacheDir}${File.separatorChar}kyc",
    )
  }

  override fun getName() = "kyc"

  override fun shouldCleanActively() = true
}
