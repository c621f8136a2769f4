/*
 * Handles the outcome of saving a shortcut on the edit screen. Registering subscribes one listener
 * to quick-reply results on the network bus, and each result first hides the editor's progress.
 * Success closes the editor with RESULT_OK, a censored-message error shows a terms dialog, and any
 * other error shows a network error message.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.app.Activity
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.showConfirmDialog
import com.dalveren.android.pluginchat.show
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.protocol.action.Errcode

class QuickReplyResultHandler(
    private val presenter: MessageShortcutPresenter
) : EventHandler {

    override fun register() {
        EventBus.register("SET_CHAT_QUICKREPLY_RESULT", resultListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun unregister() {
        EventBus.unregister("SET_CHAT_QUICKREPLY_RESULT", resultListener, EventBus.BusType.NETWORK_BUS)
    }

    override fun registerUI() {
        // ignore
    }

    override fun unregisterUI() {
        // ignore
    }

    private val resultListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val rst = event.data as Result2<*>
            presenter.let {
                it.item!!.itemListener.hideProgress()
                if (rst is Result2.Success) {
                    it.item!!.activity.setResult(Activity.RESULT_OK)
                    it.item!!.activity.finish()
                } else if ((rst as Result2.Error).errorCode == Errcode.MESSAGE_CENSORED.value) {
                    it.item!!.context.showConfirmDialog(
                        AppKitTools.getString(R.string.sp_label_message_shortcut_violate_t_and_c),
                        AppKitTools.getString(R.string.sp_label_learn_more),
                        AppKitTools.getString(R.string.sp_label_ok),
                        ShortcutEditDialogCallback(it.item!!)
                    )
                } else {
                    // Other errors also leave the editor open with its text unchanged.
                    it.item!!.show(
                        AppKitTools.getString(R.string.sp_network_error),
                        -1
                    )
                }
            }
        }
    }
}
