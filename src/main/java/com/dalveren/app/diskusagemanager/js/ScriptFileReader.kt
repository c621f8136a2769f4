/*
 * Same flow as the cached-file reader, but for a path given by the caller. If the file exists, it
 * is read into the manager's JS engine, the unwrapped result is logged, and a storage data
 * collection is launched. A missing file is skipped without logging.
 */
package com.dalveren.app.diskusagemanager.js

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.js.JsBridge2
import kotlinx.coroutines.launch
import java.io.File

class ScriptFileReader(
    private val manager: DiskThresholdManager,
    private val filePath: String
) : Runnable {
    override fun run() {
        val jsScript = File(filePath)
        if (jsScript.exists()) {
            val error = JsBridge2.unwrap(DiskThresholdManager.getJsContext(manager).readScriptFile(jsScript))
            Logger2.log("[Disk Usage Manager] JS script: read file success: $error")

            manager.coroutineScope.launch {
                manager.storageDataCollector.collect(ShopeeApplication.get().applicationContext)
            }
        }
    }
}
