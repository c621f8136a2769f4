package com.dalveren.addon.asyncstorage.impl

import com.dalveren.addon.asyncstorage.AsyncStorageAddon
import com.dalveren.core.context.ComponentContext

/**
 * Wires a DataStore-backed store into AsyncStorageAddon.
 */
class AsyncStorageImpl(context: ComponentContext) : AsyncStorageAddon(DataStoreAsyncStorageModule(context))
