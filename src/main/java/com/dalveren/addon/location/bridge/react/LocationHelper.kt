package com.dalveren.addon.location.bridge.react

import com.dalveren.addon.location.LocationProvider
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * A React screen's location provider and the permission service of that screen.
 */
class LocationHelper(
    val provider: LocationProvider,
    val permissionsService: PermissionsService,
    val reactHost: ActivityHolder
) : BaseHelper()
