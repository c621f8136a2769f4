package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.compzip.DdCoroutineScopeHolder
import org.json.JSONObject

class CdnDownloadTask(private val config: JSONObject) : Runnable {
    override fun run() {
        val cdnPath = config.optString("cdn_path", "")
        // An absent or empty cdn_path skips the download, so the task does nothing and no callback
        // ever fires.
        if (cdnPath.isNotEmpty()) {
            // Downloads the component zip on the holder's coroutine scope and reports through the callback
            DdCoroutineScopeHolder.downloadComponent(
                "native_homepage_dd",
                cdnPath,
                DownloadResultCallback
            )
        }
    }
}
