package com.dalveren.addon.firebase_perf

/**
 * What the host hands the performance trace add-on: the factory of each screen's trace service.
 */
open class FirebasePerfModule(@JvmField val factory: FirebasePerfService.Factory)
