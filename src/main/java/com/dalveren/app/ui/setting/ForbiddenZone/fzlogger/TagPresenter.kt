/*
 * Presenter for the tag list view. It holds an FzLoggerEventHandler, the storage permissions
 * checked before export, and the tag list strings that TagListActivity passes to CsvExportTask2.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.Manifest
import android.os.Build
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter

class TagPresenter: ScreenPresenter<FzLoggerView>() {
    val eventHandler: EventHandler = FzLoggerEventHandler(this)
    /**
     * Same split as LogPresenter: read access only from API 30, and both read and write access
     * before it.
     */
    val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    } else {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Because it is lateinit, exporting before it is assigned throws.
     */
    internal lateinit var items: List<String>

    override fun onStop() {
        eventHandler.register()
    }

    override fun onStart() {
        eventHandler.unregister()
    }

    override fun onResume() {
        eventHandler.unregisterUI()
    }

    override fun onPause() {
        eventHandler.registerUI()
    }
}
