package com.dalveren.inappupdate.store

import com.dalveren.inappupdate.store.model.InAppUpdateConfig

/** Keeps the fetched in-app update config and the user's cancel history. */
interface InAppUpdateStore {
    /** The saved config, or null before one was fetched. */
    val config: InAppUpdateConfig?

    fun saveConfig(config: InAppUpdateConfig)

    /** Records that the user cancelled an update now. */
    fun recordCancel()

    /** Epoch millis of the last cancel, 0 when none. */
    fun lastCancelTime(): Long

    fun cancelCount(): Int

    /** Forgets the cancel history. */
    fun reset()
}
