package com.dalveren.app.util

/**
 * The device lists built into the app, used for a feature key before the remote device list
 * (DeviceListStore) has it. Entries are lowercase device models; none is known here, so the
 * built-in lists match no device.
 */
object DefaultDeviceLists {
    val firebasePerfDisabledDevices: List<String> = emptyList()
}
