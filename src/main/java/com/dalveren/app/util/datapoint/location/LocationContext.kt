/*
 * Pairs an Android context with a device store so both can be passed around as one value.
 */
package com.dalveren.app.util.datapoint.location

import android.content.Context
import com.dalveren.app.data.store.DeviceStore

class LocationContext(
    val context: Context,
    val deviceStore: DeviceStore,
)
