/*
 * Presenter for the log list view. It owns the LogEventHandler, the storage permissions requested
 * before export, and the item list shared between the adapter and the CSV export.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.Manifest
import android.os.Build
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.fzlogger.FZLoggerItemData

class LogPresenter : ScreenPresenter<LogListView>() {
    val eventHandler: EventHandler = LogEventHandler(this)
    /**
     * API 30 (R) and later request only read access, while older versions also request write
     * access.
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

    lateinit var items: List<FZLoggerItemData>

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

    /**
     * Stores the list in items first, so exports read the same list the adapter shows, then
     * refreshes the whole adapter.
     */
    fun loadLogs(tag: String) {
        items = ArrayList<FZLoggerItemData>().toList()
        data.mAdapter.apply {
            items = this@LogPresenter.items
            notifyDataSetChanged()
        }
    }
}
