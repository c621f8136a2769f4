/*
 * Forwards each drop-down menu click onto the UI event bus as a "CLICK" event whose payload pairs
 * the clicked item id with its item data.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.ui.actionbar.ActionDropDownMenu

object ActionItemClickListener: ActionDropDownMenu.ItemClickListener {
    override fun onItemClick(itemId: Int, itemData: Any?) {
        EventBus.sendEvent("CLICK", BusEvent(Pair(itemId, itemData)), EventBus.BusType.UI_BUS)
    }
}
