/*
 * Decides whether the location dialog may be shown again, based on how long ago it was last shown.
 */
package com.dalveren.app.util

import com.dalveren.addon.location.impl.proto.ServicesListener
import com.dalveren.app.data.store.SettingConfigStore

class LocationDialogGate(val store: SettingConfigStore) : ServicesListener {
    var lastShownTime = 0L

    override fun shouldShowDialog(dismiss: Boolean): Boolean {
        // Example: with a one-day interval and lastShownTime one hour ago, this returns false
        // unless dismiss is true; a lastShownTime of 0 lets the first check pass.
        return dismiss || System.currentTimeMillis() - lastShownTime >= store.locationDialogDismissIntervalMillis()
    }
}
