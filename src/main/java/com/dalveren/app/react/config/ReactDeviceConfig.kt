/*
 * Bundles a device store and a feature toggle manager into one object, exposing both as direct JVM
 * fields.
 */
package com.dalveren.app.react.config

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.ForbiddenZoneStore
import com.dalveren.app.util.FeatureToggleManager

class ReactDeviceConfig(
    @JvmField val deviceStore: DeviceStore,
    @JvmField val manager: FeatureToggleManager,
    forbiddenZoneStore: ForbiddenZoneStore
)
