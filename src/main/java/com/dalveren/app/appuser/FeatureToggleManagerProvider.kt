/*
 * Assembles a feature toggle holder on each get(). It pulls a Retrofit instance and the user info
 * from their providers, opens shared preferences under a user-scoped key, and picks the toggle API
 * by account kind.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataPrefStore
import com.dalveren.app.network.http.api.FeatureToggleAPI
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.app.util.client.FeatureToggleV0Client
import com.dalveren.app.util.FeatureToggleHolderV1
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import javax.inject.Provider
import retrofit2.Retrofit

class FeatureToggleManagerProvider constructor(
    private val appUserModule: UserModule,
    private val retrofitProvider: Provider<Retrofit>,
    private val userInfoProvider: Provider<UserInfo>,
) : Provider<FeatureToggleHolderV1> {
    override fun get(): FeatureToggleHolderV1 {
        val retrofit: Retrofit = retrofitProvider.get()
        val userInfo: UserInfo = userInfoProvider.get()
        val id: String = appUserModule.getUserScopedKey(FEATURE_TOGGLE_ID)
        val preferences = ShopeeApplication.getPreferences(id)
        val dataStore = DataPrefStore(preferences, null, null, null)
        var api: FeatureToggleAPI
        // The API is chosen once per get(), so a holder keeps the API it was created with. ToB
        // accounts use FeatureToggleV0Client over the same Retrofit; all other accounts use a
        // Retrofit-generated FeatureToggleAPI.
        api = if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
            FeatureToggleV0Client(retrofit)
        } else {
            retrofit.create(FeatureToggleAPI::class.java)
        }
        return FeatureToggleHolderV1(api, dataStore, userInfo)
    }

    companion object {
        private const val FEATURE_TOGGLE_ID = "feature_toggles"
    }
}
