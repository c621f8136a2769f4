/*
 * Routes UI-bus search and click events to the tag list held by TagPresenter. Search text narrows
 * presenter.items to matching tags and pushes that subset into presenter.data, and cancelling
 * shows the full list again. Listeners exist only between registerUI and unregisterUI, because
 * register and unregister do nothing.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.app.helper.PermissionHelper
import com.dalveren.app.react.modules.app.appmanager.AppUtils

class FzLoggerEventHandler(val presenter: TagPresenter) : EventHandler {

    override fun register() {

    }

    override fun unregister() {

    }

    /**
     * The changed and done events share one filter, so pressing done keeps the current filter
     * rather than resetting the list.
     */
    override fun registerUI() {
        val uiLoopType = BusType.UI_BUS
        EventBus.register("SEARCH_TEXT_CHANGED", textChangedListener, uiLoopType)
        EventBus.register("SEARCH_TEXT_DONE", textChangedListener, uiLoopType)
        EventBus.register("SEARCH_TEXT_CANCELLED", searchDoneListener, uiLoopType)
        EventBus.register("CLICK", clickListener, uiLoopType)
    }

    override fun unregisterUI() {
        val uiLoopType = BusType.UI_BUS
        EventBus.unregister("SEARCH_TEXT_CHANGED", textChangedListener, uiLoopType)
        EventBus.unregister("SEARCH_TEXT_DONE", textChangedListener, uiLoopType)
        EventBus.unregister("SEARCH_TEXT_CANCELLED", searchDoneListener, uiLoopType)
        EventBus.unregister("CLICK", clickListener, uiLoopType)
    }

    val textChangedListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // The data must be a non-null String; a null event or any other type throws here.
            val keyword = event?.data as String
            if (keyword.isEmpty()) {
                presenter.data.updateItems(presenter.items)
            } else {
                val result = ArrayList<String>()
                // The match is a case-sensitive substring test that keeps the order of
                // presenter.items, e.g. with tags NETWORK and NET_CACHE, "NET" keeps both and
                // "net" keeps neither.
                for (tag in presenter.items) {
                    if (tag.contains(keyword)) {
                        result.add(tag)
                    }
                }
                presenter.data.updateItems(result)
            }
        }
    }

    val searchDoneListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Ignores the payload and shows every tag again.
            presenter.data.updateItems(presenter.items)
        }
    }

    val clickListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Expects an android.util.Pair whose first value is a click code; the second value is
            // never read.
            val pair = event?.data as Pair<Int, Any>
            // -1001 requests presenter.permissions with request code 1000 and a
            // TagPermissionCallback; -1101 opens a confirm dialog that reports to
            // DeleteLogsDialogCallback; other codes do nothing.
            when (pair.first) {
                -1001 -> PermissionHelper.requestPermissionsIfNeeded(
                    presenter.data.mActivity, presenter.permissions, 1000, 0, 0, 0, 0,
                    TagPermissionCallback(presenter)
                )
                -1101 -> AppUtils.showDialog(
                    presenter.data.context, "Do you want to delete all logs?",
                    AppKitTools.getString(R.string.sp_label_no),
                    AppKitTools.getString(R.string.sp_label_delete),
                    DeleteLogsDialogCallback(presenter.data)
                )
            }
        }
    }
}
