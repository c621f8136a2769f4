package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.ValueProvider;

/**
 * A container of the developer menu's debug rows. It takes its SettingComponent from the hosting
 * activity (a ValueProvider) like the other setting views; the component gives it nothing yet.
 */
public class ForbiddenZoneDebugView extends LinearLayout {

    public ForbiddenZoneDebugView(Context context) {
        super(context);
        ((SettingComponent) ((ValueProvider) context).get()).injectForbiddenZoneDebugView(this);
        setOrientation(VERTICAL);
    }
}
