package com.dalveren.addon.bitracker

/**
 * What the host hands the tracking add-on: the tracker service.
 */
open class BiTrackerModule(@JvmField val provider: BiTrackerService)
