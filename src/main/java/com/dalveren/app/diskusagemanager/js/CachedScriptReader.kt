/*
 * Runnable that loads the cached disk_threshold_logic_check.js from internal storage into the
 * manager's JS engine and logs the unwrapped result of the read. It then starts a storage data
 * collection on the manager's IO coroutine scope. If the file is missing, it only logs that fact.
 */
package com.dalveren.app.diskusagemanager.js

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.js.JsBridge2
import kotlinx.coroutines.launch
import java.io.File

class CachedScriptReader(private val manager: DiskThresholdManager) : Runnable {
    override fun run() {
        val jsScript = File(
            ShopeeApplication.get().filesDir,
            "disk_threshold_logic_check.js"
        )
        if (jsScript.exists()) {
            val error = JsBridge2.unwrap(DiskThresholdManager.getJsContext(manager).readScriptFile(jsScript))
            Logger2.log("[Disk Usage Manager] JS script: read cached file success: $error")

            manager.coroutineScope.launch {
                manager.storageDataCollector.collect(ShopeeApplication.get().applicationContext)
            }
        } else {
            Logger2.log("[Disk Usage Manager] JS script: no cached file found")
        }
    }
}
