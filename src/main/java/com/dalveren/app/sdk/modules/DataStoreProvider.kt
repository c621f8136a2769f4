/*
 * Exposes the current session's data store provider, read once when the instance is constructed.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.addon.datastore.DataStore
import com.dalveren.app.application.ShopeeApplication

class DataStoreProvider {
    val datastore: DataStore = ShopeeApplication.get().appSession.dataStoreComponent.provider
}
