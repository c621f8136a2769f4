/*
 * Persists in-app update state in a DataStore: the remote config as one object, a cancel counter
 * and the time of the last cancel. Reading config falls back to a built-in default until
 * saveConfig has stored one. recordCancel stamps the time and bumps the counter together, and
 * reset clears both, which is what lastCancelTime and cancelCount read back.
 */
package com.dalveren.app.inappupdate

import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.datastore.BooleanDataStoreProperty
import com.dalveren.app.util.datastore.IntPreference
import com.dalveren.app.util.datastore.ObjectDataStoreProperty
import com.dalveren.app.util.datastore.StringDataStoreProperty
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version

class DataStoreInAppUpdateStore(dataStore: DataStore) : InAppUpdateStore {

    companion object {

        /**
         * Used before any remote config is saved: zero acceptance settings, the running app's own
         * version as the latest with a fixed versionCode, and no version-range rules.
         */
        private val defaultConfig = InAppUpdateConfig(
            userAcceptanceConfig = UserAcceptanceConfig(0, 0, 0),
            latestVersionInfo = LatestVersionInfo(
                version = Version(AppUtils.getAppVersion()),
                versionCode = 683,
            ),
            emptyList()
        )
    }


    private val configStore = ObjectDataStoreProperty(
        dataStore,
        key = "shopee_in_app_updforceConfigate_config",
        adapter = InAppUpdateConfigAdapter(),
        defaultValue = defaultConfig
    )

    private var _inAppUpdateConfig: InAppUpdateConfig by configStore

    private val cancelCountStore = IntPreference(
        dataStore,
        key = "shopee_in_app_update_cancel_count",
        defaultValue = 0
    )

    private var _cancelCount: Int by cancelCountStore


    private val lastCancelTimeStore = StringDataStoreProperty(
        dataStore,
        key = "shopee_in_app_update_last_cancel_time_stamp",
        defaultValue = null
    )

    val forcedConfigStore = BooleanDataStoreProperty(
        dataStore,
        key = "shopee_in_app_update_forced_config",
        defaultValue = false,
    )

    override fun saveConfig(config: InAppUpdateConfig) {
        _inAppUpdateConfig = config
    }

    override fun recordCancel() {
        // Epoch milliseconds are stored as a decimal string, so lastCancelTime must parse them
        // back with toLong.
        lastCancelTimeStore.dataStore.put(lastCancelTimeStore.key, DataStoreValue(System.currentTimeMillis().toString()))
        _cancelCount += 1
    }

    /**
     * A never-written key gives 0; a stored value that is not a plain integer string makes toLong
     * throw NumberFormatException.
     */
    override fun lastCancelTime(): Long =
        lastCancelTimeStore.value()?.toLong() ?: 0L

    override fun cancelCount(): Int = _cancelCount

    override fun reset() {
        _cancelCount = 0
        // Writes "0" instead of removing the key, so lastCancelTime returns 0 afterwards, the same
        // as before any cancel.
        lastCancelTimeStore.dataStore.put(lastCancelTimeStore.key, DataStoreValue("0"))
    }

    override val config: InAppUpdateConfig
        get() = _inAppUpdateConfig

}
