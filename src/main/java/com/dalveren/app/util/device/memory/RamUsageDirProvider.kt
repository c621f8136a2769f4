/*
 * Returns the ramUsage directory under the app's files directory and creates it if missing, so it
 * can serve as a lazy initializer.
 */
package com.dalveren.app.util.device.memory

import com.dalveren.app.application.ShopeeApplication
import java.io.File

internal object RamUsageDirProvider : () -> File {

    override fun invoke(): File {
        val rootDir = File(ShopeeApplication.get().filesDir, "ramUsage")
        rootDir.mkdirs()
        return rootDir
    }

}
