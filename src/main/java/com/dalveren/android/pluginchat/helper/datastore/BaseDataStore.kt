package com.dalveren.android.pluginchat.helper.datastore

import com.dalveren.core.datastore.DataStore

/**
 * Base of the chat plug-in's typed stores: holds the key-value store that their fields read and
 * write.
 */
open class BaseDataStore(val dataStore: DataStore)
