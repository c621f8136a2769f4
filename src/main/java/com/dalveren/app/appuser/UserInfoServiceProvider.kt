/*
 * Builds an AccountInfoProvider from fresh store and nonce API instances and installs it in the
 * global UserInfoProviderRegistry.
 */
package com.dalveren.app.appuser

import com.dalveren.addon.userinfo.UserInfoProviderRegistry
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.network.http.api.LoginNonceApi
import javax.inject.Provider

class UserInfoServiceProvider constructor(
    private val appUserModule: UserModule,
    private val accountStoreProvider: Provider<DataStore>,
    private val loginNonceApiProvider: Provider<LoginNonceApi>,
) : Provider<UserInfoProviderRegistry> {
    override fun get(): UserInfoProviderRegistry {
        val dataStore = accountStoreProvider.get()
        val loginNonceApi = loginNonceApiProvider.get()
        val manager: AccountInfoProvider = AccountInfoProvider(
            dataStore,
            loginNonceApi,
        )
        // Each get() replaces the registry's provider, and the value returned is the shared
        // registry object itself.
        UserInfoProviderRegistry.setProvider(manager)
        return UserInfoProviderRegistry
    }
}
