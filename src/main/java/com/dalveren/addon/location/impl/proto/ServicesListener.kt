package com.dalveren.addon.location.impl.proto

/**
 * Asked by the location service before it prompts the user to turn on location services; the app
 * hands in its LocationDialogGate, which spaces the prompts out.
 */
interface ServicesListener {
    fun shouldShowDialog(dismiss: Boolean): Boolean
}
