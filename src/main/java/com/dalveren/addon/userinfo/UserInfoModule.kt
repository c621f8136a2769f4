package com.dalveren.addon.userinfo

/**
 * What the host hands the user-info add-on: the source of the signed-in account. Handing it over
 * registers the source on UserInfoProviderRegistry, where the web and React bridges read it.
 */
class UserInfoModule(@JvmField val provider: UserInfoProvider) {
    init {
        UserInfoProviderRegistry.setProvider(provider)
    }
}
