package com.dalveren.addon.location.impl.proto

/**
 * Told whether the user chose to open the location settings from the location prompt.
 */
interface SettingsResultListener {
    fun onResult(confirmed: Boolean)
}
