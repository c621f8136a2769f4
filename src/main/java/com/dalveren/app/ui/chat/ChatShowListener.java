/*
 * Forwards the dropdown menu's show flag to the UI event bus as an "ON_SHOW" event carrying a
 * boxed Boolean.
 */
package com.dalveren.app.ui.chat;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.actionbar.ActionDropDownMenu;

public final class ChatShowListener implements ActionDropDownMenu.ShowListener {
    /**
     * The listener is stateless, so one shared instance serves every menu.
     */
    public static final ChatShowListener instance = new ChatShowListener();

    @Override // com.dalveren.app.ui.actionbar.ActionDropDownMenu.ShowListener
    public final void onShow(boolean z) {
        OrderDetail orderDetail = ChatActivity.orderDetail;
        EventBus.post("ON_SHOW", new BusEvent(Boolean.valueOf(z)), EventBus.BusType.UI_BUS);
    }
}
