package com.dalveren.addon.zenbedex

/**
 * Holds the device helper that ZenbedexPackage passes to each module it creates.
 */
abstract class ZenbedexProviderHolder(val provider: ZenbedexDeviceHelper)
