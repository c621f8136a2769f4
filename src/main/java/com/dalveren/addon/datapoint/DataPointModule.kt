package com.dalveren.addon.datapoint

import com.dalveren.addon.datapoint.proto.DataPointProvider

/**
 * What the host hands the data point add-on: the provider of the collectors.
 */
open class DataPointModule(@JvmField val provider: DataPointProvider)
