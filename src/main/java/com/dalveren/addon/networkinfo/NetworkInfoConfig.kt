package com.dalveren.addon.networkinfo

/**
 * What the host hands the network info add-on: its provider.
 */
class NetworkInfoConfig(@JvmField val provider: NetworkInfoProvider)
