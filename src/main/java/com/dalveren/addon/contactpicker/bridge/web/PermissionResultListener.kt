package com.dalveren.addon.contactpicker.bridge.web

import android.app.Activity

/**
 * Runs once the contacts permission is granted: opens the system contact picker, whose result comes
 * back to the bridge's onActivityResult.
 */
internal class PermissionResultListener(
    private val bridge: PickSystemContactBridge,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        bridge.provider.openContactPicker(activity)
    }
}
