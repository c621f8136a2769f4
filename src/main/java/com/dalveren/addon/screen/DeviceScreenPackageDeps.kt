package com.dalveren.addon.screen

/**
 * What the host hands the device screen add-on: its provider.
 */
class DeviceScreenPackageDeps(@JvmField val deviceScreenProvider: DeviceScreenProvider)
