/*
 * Bundles the script download API and event bus with the disk usage manager config, which is read
 * once from the application session's setting config store at construction.
 */
package com.dalveren.app.diskusagemanager.js.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.util.EventBus

class DiskUsageJsContext(
    val jsScriptDownloadApi: JsScriptDownloadApi,
    val eventBus: EventBus,
) {
    val diskUsageConfig: DiskUsageManagerConfig

    init {
        val appSession = ShopeeApplication.get().appSession
        val config = appSession.settingConfigStore().diskUsageManagerConfig

        diskUsageConfig = config
    }
}
