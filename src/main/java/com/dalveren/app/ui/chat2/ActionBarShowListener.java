/*
 * Relays each show notification from the drop-down menu onto the UI event bus as a boxed Boolean
 * under the ON_SHOW key, through one shared instance.
 */
package com.dalveren.app.ui.chat2;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.ui.actionbar.ActionDropDownMenu;

public final class ActionBarShowListener implements ActionDropDownMenu.ShowListener {
    public static final ActionBarShowListener INSTANCE = new ActionBarShowListener();

    @Override
    public final void onShow(boolean z) {
        EventBus.post("ON_SHOW", new BusEvent(Boolean.valueOf(z)), EventBus.BusType.UI_BUS);
    }
}
