/*
 * Creates the badge count store on each get(), backed by a data store instance whose name comes
 * from UserModule.getUserScopedKey.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.BadgeCountStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import javax.inject.Provider

class OppoBadgeCountStoreProvider constructor(private val appUserModule: UserModule): Provider<BadgeCountStore> {
    override fun get(): BadgeCountStore {
        val context = ShopeeApplication.get().coreContext
        val id: String = appUserModule.getUserScopedKey(OPPO_BADGE_COUNT)
        // DataStoreManager must be initialized first. A missing factory throws an Exception, and a
        // null instance from create fails the non-null assertion.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        val configuration = InstanceConfig(
            id,
            1,
            null,
            null,
        )
        val dataStore = factory.create(context, configuration)!!
        return BadgeCountStore(dataStore)
    }

    companion object {
        private const val OPPO_BADGE_COUNT = "oppo_badge_count_store"
    }
}
