/*
 * Forwards a drop-down menu click to the UI event bus as a "CLICK" event whose payload pairs the
 * boxed position with the clicked item; one shared instance serves every menu.
 */
package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.actionbar.ActionDropDownMenu;

public final class ChatActionClickPublisher implements ActionDropDownMenu.ItemClickListener {
    public static final ChatActionClickPublisher INSTANCE = new ChatActionClickPublisher();

    @Override
    public final void onItemClick(int position, Object item) {
        int defaultPosition = ChatPageView.DEFAULT_POSITION;
        EventBus.post("CLICK", new BusEvent(new Pair(Integer.valueOf(position), item)), EventBus.BusType.UI_BUS);
    }
}
