package com.dalveren.android.pluginchat.data.store

import com.dalveren.android.pluginchat.helper.datastore.BaseDataStore
import com.dalveren.android.pluginchat.helper.datastore.BooleanDataStore
import com.dalveren.core.datastore.DataStore
import com.dalveren.app.util.datastore.IntDataStore

class UserFlagStore(dataStore: DataStore) : BaseDataStore(dataStore) {
    /**
     * Binds per-user flags to data store keys named after each field. disableMakeOffer defaults to
     * -1, enableVideoChat to false and disableVideoSellerChat to true, while isSeller and
     * isChatDisabled rely on BooleanDataStore's own default.
     */
    val isSeller = BooleanDataStore(dataStore, "isSeller")
    val isChatDisabled = BooleanDataStore(dataStore, "isChatDisabled")
    val disableMakeOffer = IntDataStore(dataStore, "disableMakeOffer", -1)

    val enableVideoChat = BooleanDataStore(dataStore, "enableVideoChat", false)
    val disableVideoSellerChat = BooleanDataStore(dataStore, "disableVideoSellerChat", true)
}
