/*
 * Declares a home helper built from a DeviceStore; the parameter is not kept as a property.
 */
package com.dalveren.app.ui.home.helper

import com.dalveren.app.data.store.DeviceStore

class HomeDeviceHelper(
    deviceStore: DeviceStore
)
