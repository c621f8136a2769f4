package com.dalveren.addon.zenbedex.impl

import com.dalveren.addon.zenbedex.ZenbedexDeviceHelper
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder

/**
 * The host's holder of the device helper that the zenbedex add-on's modules use.
 */
class ZenbedexImpl(provider: ZenbedexDeviceHelper) : ZenbedexProviderHolder(provider)
