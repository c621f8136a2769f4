/*
 * Finds the main bundle file: the first plugin in the loaded manifest with priority 0, read as
 * "<plugin>.bundle" under diskPath.
 */
package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.v2.load.SubBundleLoader
import java.io.File

class DiskBundleLoader(diskPath: String) : SubBundleLoader(diskPath) {

    override val bundlePath: String
        get() {
            val bundleName = getMainBundleName()
            // With no manifest or no priority-0 plugin, the path is empty rather than pointing at
            // a missing file.
            if (bundleName.isEmpty()) {
                return ""
            }
            return File(diskPath)
                    .resolve("$bundleName.bundle")
                    .path
        }

    override fun getMainBundleName(): String {
        return manifest?.plugins?.firstOrNull { it.priority == 0 }?.plugin ?: ""
    }
}
