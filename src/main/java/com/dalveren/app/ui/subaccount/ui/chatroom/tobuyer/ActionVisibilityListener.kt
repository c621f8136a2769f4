/*
 * Republishes drop-down menu visibility changes on the UI event bus as an "ON_SHOW" event that
 * carries the shown-or-hidden flag.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.ui.actionbar.ActionDropDownMenu

object ActionVisibilityListener: ActionDropDownMenu.ShowListener {
    override fun onShow(show: Boolean) {
        EventBus.sendEvent("ON_SHOW", BusEvent(show), EventBus.BusType.UI_BUS)
    }
}
