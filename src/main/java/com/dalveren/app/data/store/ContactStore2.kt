package com.dalveren.app.data.store

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2
import com.dalveren.friends.phonecontact.db.store.ShopeeContactStore

/**
 * The synced contacts while the new friend SDK is off (ShopeeContactStoreProvider): the contact
 * rows are the phone contact database's (ShopeeContactStore); the last sync time is kept in the
 * app's own contact data store, which holds what the old preferences file had.
 */
class ContactStore2(private val dataStore: DataStore) :
    ShopeeContactStore2 by ShopeeContactStore.instance {

    override fun getLastContactSyncTime(): Int = dataStore.getInt(KEY_LAST_SYNC_TIME, 0)

    override fun setLastContactSyncTime(lastSyncTime: Int) {
        dataStore.put(KEY_LAST_SYNC_TIME, DataStoreValue(lastSyncTime))
    }

    companion object {
        private const val KEY_LAST_SYNC_TIME = "lastContactSyncTime"
    }
}
