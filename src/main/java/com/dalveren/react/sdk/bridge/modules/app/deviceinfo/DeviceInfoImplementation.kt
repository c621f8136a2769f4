package com.dalveren.react.sdk.bridge.modules.app.deviceinfo

/**
 * What the host hands the device info module: the collector that gathers the requested device
 * info categories (it must also be a DeviceInfoCollector).
 */
interface DeviceInfoImplementation
