/*
 * Wraps one persisted string value under the key item_details, which defaults to an empty string.
 */
package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.DataStoreHandle
import com.dalveren.core.datastore.DataStore

class ItemDetailsStore(
    dataStore: DataStore,
) : com.dalveren.app.util.datastore.DataStore(dataStore) {
    val itemDetails: DataStoreHandle =
        DataStoreHandle(dataStore, "item_details", "")
}
