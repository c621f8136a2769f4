package com.dalveren.app.react.config

/**
 * The React Native platform version that the app's bundles are built for: the number in the
 * bundle folders ("v<version>.split.hermes.<dpi>") and in the manifest stores
 * ("react_manifest_v<version>..."), sent with a manifest-info request. maxVersion is the highest
 * platform version this build knows; older versions' folders and stores are left-overs that the
 * disk cleanup removes.
 */
class ReactPlatformVersion private constructor(val version: Int, val maxVersion: Int) {

    /** True when the bundles are versioned by platform (any version from 1 up). */
    fun isEnabled(): Boolean = version > 0

    companion object {
        /** The platform version of the bundles this build runs. */
        private const val PLATFORM_VERSION = 7

        private val instance = ReactPlatformVersion(PLATFORM_VERSION, PLATFORM_VERSION)

        @JvmStatic
        fun get(): ReactPlatformVersion = instance
    }
}
