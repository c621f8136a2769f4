/*
 * Groups three persisted configuration values over one DataStore: a version string that defaults
 * to empty, and a message-deletion duration and last update time, both longs defaulting to zero.
 */
package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.DataStoreHandle
import com.dalveren.app.util.datastore.LongPreference
import com.dalveren.core.datastore.DataStore

class ConfigStore(
    dataStore: DataStore,
) : com.dalveren.app.util.datastore.DataStore(dataStore) {
    /**
     * Uses the inherited mDataStore, while the other stores here pass the constructor argument
     * directly.
     */
    val configVersion: DataStoreHandle =
        DataStoreHandle(mDataStore, "config_version", "")

    val durationOfMessageDeletion: LongPreference =
        LongPreference(
            mDataStore,
            "duration_of_message_deletion",
            0,
        )

    val lastUpdateTime: LongPreference =
        LongPreference(mDataStore, "last_update_time", 0)
}
