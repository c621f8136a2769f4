/*
 * Creates the deleted-item id list store on each get(), backed by a data store instance named
 * through UserModule.getUserScopedKey.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.IdListStore2
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import javax.inject.Provider

class DeletedItemStoreProvider constructor(
    private val appUserModule: UserModule,
): Provider<IdListStore2> {
    override fun get(): IdListStore2 {
        val context = ShopeeApplication.get().coreContext
        val id: String = appUserModule.getUserScopedKey(PREFERENCES_DELETED_ITEM)
        // Throws unless DataStoreManager has a factory; a null result from create also throws.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        val configuration = InstanceConfig(id, 1, null, null)
        val dataStore = factory.create(context, configuration)!!
        return IdListStore2(dataStore)
    }

    companion object {
        private const val PREFERENCES_DELETED_ITEM = "deleted_item_store"
    }
}
