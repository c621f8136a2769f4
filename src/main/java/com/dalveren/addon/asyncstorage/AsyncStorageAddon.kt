package com.dalveren.addon.asyncstorage

/**
 * What the host hands the async storage add-on: its store.
 */
open class AsyncStorageAddon(@JvmField val storage: AsyncStorage)
