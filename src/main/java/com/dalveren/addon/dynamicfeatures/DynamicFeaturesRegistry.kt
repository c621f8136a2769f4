package com.dalveren.addon.dynamicfeatures

/**
 * Where the app registers its dynamic features provider at start, for the bridges and the media
 * SDK to reach.
 */
object DynamicFeaturesRegistry {
    @JvmStatic
    lateinit var provider: DynamicFeaturesProvider
        private set

    @JvmStatic
    fun init(provider: DynamicFeaturesProvider) {
        this.provider = provider
    }
}
