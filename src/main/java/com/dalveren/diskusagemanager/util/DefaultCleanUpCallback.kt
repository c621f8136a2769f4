/*
 * A cleanup callback that deletes a fixed set of paths recursively when asked, under the given
 * feature name.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class DefaultCleanUpCallback(
    private val featureName: String,
    private val fileOrDirectory: String? = null,
    private val filesOrDirectories: List<String>? = null
) : DiskUsageManager.DiskCleanUpCallback {

    override fun getName(): String = featureName

    override fun cleanup(reason: CleanupReason) {
        try {
            // Any exception ends the loop silently, so paths after a failing one are left as they
            // are.
            this.getDirectories().forEach {
                val file = File(it)
                if (file.exists()) {
                    file.deleteRecursively()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getDirectories(): List<String> =
        filesOrDirectories ?: when (fileOrDirectory != null) {
            true -> listOf(fileOrDirectory)
            else -> emptyList()
        }

    override fun shouldCleanActively(): Boolean = false
}
