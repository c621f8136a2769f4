package com.dalveren.addon.firebasetracker

/**
 * What the host hands the analytics tracker add-on: its provider.
 */
open class FirebaseTrackerModule(@JvmField val provider: TrackerProvider)
