package com.dalveren.app.ui.chat2;

import com.ixtefen.android.appkit.eventbus.a;
import com.ixtefen.android.appkit.eventbus.b;
import com.dalveren.app.ui.actionbar.ActionDropDownMenu;

/**
 * Stateless, so one shared INSTANCE serves every menu. The shown flag is boxed as the ON_SHOW
 * payload on UI_BUS.
 */
public final class ActionBarShowListener implements ActionDropDownMenu.ShowListener {
    public static final ActionBarShowListener INSTANCE = new ActionBarShowListener();

    @Override
    public final void onShow(boolean z) {
        b.d("ON_SHOW", new a(Boolean.valueOf(z)), b.b_2.UI_BUS);
    }
}
