package com.dalveren.addon.shake

/**
 * What the host hands the shake add-on: the factory of each screen's detector.
 */
class ShakeComponent(@JvmField val factory: ShakeDetectionProvider.ShakeDetectorFactory)
