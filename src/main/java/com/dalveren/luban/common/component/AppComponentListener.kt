package com.dalveren.luban.common.component

import android.content.res.Configuration

/** Component callbacks of the application, relayed by AppComponentMgr. */
interface AppComponentListener {

    fun onConfigurationChanged(newConfig: Configuration) {
    }

    fun onLowMemory() {
    }

    fun onTrimMemory(level: Int) {
    }
}
