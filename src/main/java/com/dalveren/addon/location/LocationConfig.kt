package com.dalveren.addon.location

import com.dalveren.addon.permissions.PermissionsConfig

/**
 * What the host hands the location add-on: the provider, and the permission add-on that asks for
 * the location permission.
 */
class LocationConfig(@JvmField val provider: LocationProvider, @JvmField val permissionAddon: PermissionsConfig)
