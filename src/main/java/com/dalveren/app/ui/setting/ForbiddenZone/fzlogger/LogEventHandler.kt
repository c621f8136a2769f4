/*
 * Reacts to CLICK events on the UI bus for the log detail screen, where the event data is a Pair
 * whose first value is a menu item id. Id -1001 asks for the presenter's storage permissions with
 * request code 1000 and a LogPermissionCallback. Id -1101 asks for confirmation through a dialog
 * whose callback reloads the list, and other ids are ignored. Only registerUI and unregisterUI do
 * any work.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.helper.PermissionHelper
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.ar.R

class LogEventHandler(val presenter: LogPresenter) : EventHandler {
    private val clickListener = EventListener2 {
        // Unchecked cast: event data that is not a Pair throws ClassCastException here.
        val data = it.data as Pair<Int?, Any?>
        val mPresenter = presenter
        when (data.first) {
            -1001 -> PermissionHelper.requestPermissionsIfNeeded(mPresenter.data.mActivity,
                mPresenter.permissions,
                1000,
                0,
                0,
                0,
                0,
                LogPermissionCallback(mPresenter))

            -1101 -> {
                mPresenter.data.let { log ->
                    AppUtils.showDialog(log.context, "Do you want to delete all ${log.tag} logs?",
                        AppKitTools.getString(R.string.sp_label_no),
                        AppKitTools.getString(R.string.sp_label_delete),
                        ClearLogsDialogCallback(log))
                }
            }
        }
    }

    override fun register() {
    }

    override fun unregister() {
    }

    override fun registerUI() {
        EventBus.register("CLICK", clickListener, EventBus.BusType.UI_BUS)
    }

    override fun unregisterUI() {
        EventBus.unregister("CLICK", clickListener, EventBus.BusType.UI_BUS)
    }
}
