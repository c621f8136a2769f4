/*
 * Wraps one device store so it can be passed around as its own type.
 */
package com.dalveren.app.util.datapoint.location.store

import com.dalveren.app.data.store.DeviceStore

class DeviceStoreHolder(
    val deviceStore: DeviceStore,
)
