/*
 * Keeps a persisted map from feature keys to lists of device models, and refetches it from a
 * remote JSON file at construction when the stored fetch time is stale. The file callback parses
 * the JSON into the map and stamps the fetch time in seconds. isInDeviceList matches the
 * normalized current model against a key's list, falling back to built-in defaults for a missing
 * key.
 */
package com.dalveren.app.data.store

import android.os.Build
import com.renvemex.file.common.FileCallback
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.reflect.TypeToken
import com.dalveren.app.manager.file.FileManager
import com.dalveren.app.manager.file.JsonFileCallback
import com.dalveren.app.util.DefaultDeviceLists
import com.dalveren.app.util.RouteConstants
import com.dalveren.app.util.datastore.IntPreference
import com.dalveren.app.util.datastore.ObjectPreference
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStore
import org.json.JSONObject
import java.util.Locale

class DeviceListStore(
    dataStore: DataStore,
) : com.dalveren.app.util.datastore.DataStore(dataStore) {
    val deviceListType = DeviceListType()

    val fileListener: FileCallback = object : JsonFileCallback() {
        override fun onJSonObject(obj: JSONObject) {
            // The DeviceListType token carries the generic map type to Gson. The timestamp is
            // written only after parsing succeeds, so a parse failure leaves the previous fetch
            // time unchanged.
            deviceListMap = WebRegister.GSON.fromJson(obj.toString(), deviceListType.type)
            timestamp = TimeHelper.currentTimeSeconds()
        }
    }

    val timestampStore =
        IntPreference(dataStore, "timestamp", 0)

    var timestamp by timestampStore

    val deviceListStore =
        ObjectPreference<Map<String, List<String>>>(
            dataStore,
            "device_list",
            deviceListType,
            mapOf(),
        )

    var deviceListMap by deviceListStore

    /**
     * Must stay after the property declarations because it reads timestamp and passes
     * fileListener. A stored timestamp of 0 makes diff equal to the current time, far above 86400,
     * so a first run always fetches.
     */
    init {
        // Refetch the list when it is older than a day or the clock went backwards
        val diff = TimeHelper.currentTimeSeconds() - timestamp
        if (diff > TWENTY_FOUR_HOURS || diff < 0) {
            FileManager.fetchJson(
                RouteConstants.DEVICE_LIST_URL,
                "DeviceListStore",
                fileListener,
            )
        }
    }

    fun isInDeviceList(featureKey: String): Boolean {
        val devices = deviceListMap[featureKey] ?: run {
            // A timestamp of 0 means no fetch has completed yet, so a missing key is logged as
            // requested too early rather than absent.
            if (timestamp != 0) {
                Logger2.warning("isInDeviceList: Feature key $featureKey not found in remote config.")
            } else {
                Logger2.info("isInDeviceList: Feature key $featureKey was requested before it could be fetched from remote.")
            }
            when (featureKey) {
                "firebasePerfDisabled" -> DefaultDeviceLists.firebasePerfDisabledDevices
                else -> emptyList()
            }
        }

        // The comparison is exact, so list entries must already be trimmed and lowercase to match.
        // For example, " AB-12 " becomes "ab-12".
        val currentDevice = Build.MODEL
            ?.trim()
            ?.lowercase(Locale.getDefault())
            ?.takeIf { it.isNotEmpty() }

        if (currentDevice == null) {
            Logger2.warning("isInDeviceList: Build.MODEL was empty.")
            return false
        }

        return currentDevice in devices
    }

    class DeviceListType : TypeToken<Map<String, List<String>>>()

    companion object {
        private const val TWENTY_FOUR_HOURS = 24 * 3600
    }
}
