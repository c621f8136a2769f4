/*
 * Forwards a dropdown-menu item click to the UI event bus as a "CLICK" event carrying the position
 * and item as a Pair.
 */
package com.dalveren.app.ui.chat;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.actionbar.ActionDropDownMenu;

public final class ChatClickListener implements ActionDropDownMenu.ItemClickListener {
    /**
     * The listener is stateless, so one shared instance can be registered on any menu.
     */
    public static final ChatClickListener instance = new ChatClickListener();

    @Override // com.dalveren.app.ui.actionbar.ActionDropDownMenu.ItemClickListener
    public final void onItemClick(int i, Object obj) {
        OrderDetail orderDetail = ChatActivity.orderDetail;
        EventBus.post("CLICK", new BusEvent(new Pair(Integer.valueOf(i), obj)), EventBus.BusType.UI_BUS);
    }
}
