/*
 * Listens on the network bus for two named events on behalf of a ChatListBasePresenter. Request
 * results hide the presenter's progress and may show an error toast. Activity re-open notices
 * trigger an impressions report only when the re-opened activity is the sub-account chat list.
 * register and unregister must use the same keys, listener objects and bus type to pair up, and
 * the UI hooks do nothing.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import android.widget.Toast
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.subaccount.domain.interactor.base.Result
import com.dalveren.app.ui.subaccount.ui.chatlist.SubAccountChatListActivity
import com.dalveren.ar.R

class ChatListPresenterEventHandler(@JvmField val presenter: ChatListBasePresenter) :
    EventHandler {

    @JvmField
    val networkResultListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // The event data must be a Result; any other type throws ClassCastException here.
            val result = event.data as Result
            with(presenter) {
                // Progress is hidden first, on every result, success or failure.
                data.mProgress.hide()
                // errorCode 400 is checked before isSuccess, so a 400 always shows the network
                // message. Only other failures show the system message, and a success with any
                // other code shows nothing.
                if (result.errorCode == 400) {
                    Toast.makeText(data.context, R.string.sp_network_error, Toast.LENGTH_SHORT)
                        .show()
                } else if (!result.isSuccess) {
                    Toast.makeText(data.context, R.string.sp_system_error, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    @JvmField
    val activityReopenListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val activityName = event.data as String
            with(presenter) {
                // The match is by simple class name, so the event data must be exactly the string
                // "SubAccountChatListActivity".
                if (activityName == SubAccountChatListActivity::class.simpleName) {
                    data.reportImpressions()
                }
            }
        }
    }

    /**
     * Both listeners are fields, so the same instances reach register and unregister and can be
     * matched on removal.
     */
    override fun register() {
        EventBus.register(
            "SA_CHAT_LIST_NETWORK_REQUEST_RESULT",
            networkResultListener,
            BusType.NETWORK_BUS
        )
        EventBus.register(
            "ACTIVITY_REOPEN_FROM_BEHIND",
            activityReopenListener,
            BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "SA_CHAT_LIST_NETWORK_REQUEST_RESULT",
            networkResultListener,
            BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "ACTIVITY_REOPEN_FROM_BEHIND",
            activityReopenListener,
            BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
