/*
 * Supplies the contact store in one of two forms, chosen by the cached new friend SDK flag. It is
 * either a ContactStore2 over a migrated data store or the store handed out by the friend SDK's
 * contact service.
 */
package com.dalveren.app.appuser

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ContactStore2
import com.dalveren.app.util.datastore.createMigratedDataStore
import com.dalveren.app.util.datastore.DataStore
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2
import java.util.Objects
import javax.inject.Provider

class ShopeeContactStoreProvider constructor(
    private val appUserModule: UserModule,
    private val dataStoreProvider: Provider<DataStore>,
): Provider<ShopeeContactStore2> {
    override fun get(): ShopeeContactStore2 {
        val migration = dataStoreProvider.get()
        // Built on every call from the migration source supplied by dataStoreProvider, before the
        // SDK check.
        val dataStore = createMigratedDataStore(
            ShopeeApplication.get().coreContext,
            SHOPEE_CONTACT_ID,
            migration,
        )
        var shopeeContactStore: ShopeeContactStore2? = null
        val friendsManager = FriendsManager
        if (!friendsManager.isNewFriendSdkEnabledCached()) {
            shopeeContactStore = ContactStore2(dataStore)
        } else {
            val contactService = friendsManager.getContactService()
            if (contactService != null) {
                shopeeContactStore = contactService.getShopeeContactStore(ShopeeApplication.get().applicationContext)
            }
        }
        // If the SDK path finds no contact service, the store stays null and this throws a
        // NullPointerException instead of returning null.
        return Objects.requireNonNull<ShopeeContactStore2>(shopeeContactStore, "Cannot return null from a non-@Nullable @Provides method")
    }

    companion object {
        private const val SHOPEE_CONTACT_ID = "shopee_contact_store"
    }
}
