/*
 * Stateless dialog click handler, shared through INSTANCE, that restarts the application with
 * restartApp(false, null, null, null) whichever button was pressed.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.DialogInterface;

import com.dalveren.app.application.ShopeeApplication;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ShopeeApplication.restartApp(false, null, null, null);
    }
}
