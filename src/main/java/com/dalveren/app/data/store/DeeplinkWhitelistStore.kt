package com.dalveren.app.data.store

import com.dalveren.app.manager.file.FileManager
import com.dalveren.app.util.RouteConstants
import com.dalveren.app.util.datastore.IntPreference
import com.dalveren.app.util.datastore.ObjectPreference
import com.dalveren.core.datastore.DataStore
import com.google.gson.reflect.TypeToken
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import kotlin.reflect.KProperty

/**
 * The hosts (by kind) that deep links may redirect to, fetched from the remote config file and
 * kept with the time of the last fetch.
 */
class DeeplinkWhitelistStore(
    dataStore: DataStore,
) : com.dalveren.app.util.datastore.DataStore(dataStore) {

    @JvmField
    val timestampPref = IntPreference(dataStore, "timestamp", 0)

    var timestamp by timestampPref

    @JvmField
    val whitelistPref = ObjectPreference<Map<String, List<String>>>(
        dataStore,
        "whitelist",
        whitelistType,
        mapOf(),
    )

    var whitelist by whitelistPref

    /** Fetches the whitelist again when the stored one is older than a day (or the clock went back). */
    fun refreshIfExpired() {
        val age = TimeHelper.currentTimeSeconds() - timestamp
        if (age > ONE_DAY || age < 0) {
            FileManager.fetchJson(RouteConstants.DEEPLINK_WHITELIST_URL, "DeeplinkWhitelistStore", ConfigSyncHandler(this))
        }
    }

    class WhitelistType : TypeToken<Map<String, List<String>>>()

    companion object {
        private const val ONE_DAY = 24 * 3600

        @JvmField
        val whitelistType = WhitelistType()

        /** The delegated properties, in the order the sync handler names them: timestamp, whitelist. */
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(DeeplinkWhitelistStore::timestamp, DeeplinkWhitelistStore::whitelist)
    }
}
