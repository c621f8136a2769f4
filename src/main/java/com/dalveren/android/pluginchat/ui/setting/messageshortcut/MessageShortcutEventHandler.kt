/*
 * Carries network-bus results to the shortcut list screen. Registering subscribes two listeners:
 * one for the fetched shortcut list and one for the result of a quick-reply change. Both push the
 * returned toggle state and shortcuts into the presenter's current view, so presenter.item must be
 * set before results arrive. unregister detaches the same listener objects, and the UI hooks do
 * nothing.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.helper.ToastHelper
import com.dalveren.android.pluginchat.show
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutData

class MessageShortcutEventHandler(
    private val presenter: MessageShortcutListPresenter
) : EventHandler {

    override fun register() {
        val networkBus = EventBus.BusType.NETWORK_BUS
        EventBus.register("GET_MESSAGE_SHORTCUTS", shortcutsListener, networkBus)
        EventBus.register("SET_CHAT_QUICKREPLY_RESULT", quickReplyListener, networkBus)
    }

    override fun unregister() {
        val networkBus = EventBus.BusType.NETWORK_BUS
        EventBus.unregister("GET_MESSAGE_SHORTCUTS", shortcutsListener, networkBus)
        EventBus.unregister("SET_CHAT_QUICKREPLY_RESULT", quickReplyListener, networkBus)
    }

    override fun registerUI() {
        // ignore
    }

    override fun unregisterUI() {
        // ignore
    }

    private val shortcutsListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Only a success result reaches the view; any other result is dropped. A null event is
            // not skipped, because the cast to a non-null Result2 throws.
            val rst = event?.data as Result2<*>
            if (rst is Result2.Success) {
                val data = rst.data as MessageShortcutData
                presenter.item!!.updateShortcuts(data.optionOn, data.shortcuts)
            }
        }
    }

    private val quickReplyListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val rst = event.data as Result2<*>
            presenter.let {
                // Progress is hidden first, so it stops on both branches.
                it.item!!.actionBar.hideProgress()
                if (rst is Result2.Success) {
                    ToastHelper.showToast(AppKitTools.getString(R.string.sp_message_shortcut_updated))
                    val data = rst.data as MessageShortcutData
                    it.item!!.updateShortcuts(data.optionOn, data.shortcuts)
                } else {
                    // On failure the view is redrawn with its own stored toggle state and list.
                    // This returns the switch the user flipped to the last confirmed state, and
                    // then an error message is shown.
                    it.item!!.updateShortcuts(it.item!!.enabled, it.item!!.shortcuts)
                    it.item!!.show(AppKitTools.getString(R.string.sp_network_error), -1)
                }
            }
        }
    }
}
