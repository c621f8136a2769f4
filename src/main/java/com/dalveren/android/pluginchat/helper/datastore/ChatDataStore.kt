package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.core.datastore.DataStore

/**
 * The plug-in's application-wide store ("chat_datastore_migration_store"): the one-time migration
 * flags, read and written by key through [dataStore].
 */
class ChatDataStore(dataStore: DataStore) : BaseDataStore(dataStore)
