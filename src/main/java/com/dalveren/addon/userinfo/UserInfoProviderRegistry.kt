package com.dalveren.addon.userinfo

/**
 * Holds the one UserInfoProvider that the bridges read when they are built; null until the app sets
 * it.
 */
object UserInfoProviderRegistry {
    @Volatile
    private var current: UserInfoProvider? = null

    @JvmStatic
    val provider: UserInfoProvider?
        get() = current

    @JvmStatic
    fun setProvider(provider: UserInfoProvider?) {
        current = provider
    }
}
