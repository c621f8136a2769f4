/*
 * Downloads the remote in-app update config, parses the JSON and saves it through
 * InAppUpdateStore. execute runs a blocking call against the URL from InAppUpdateUtils and hands
 * the body to parseAndSaveConfig. Any exception, from the network, a null body or a malformed
 * field, is only logged, so the store keeps its previous config. Parsing reads the "config" and
 * "latest" objects, then turns every other top-level key into a version range tied to an update
 * type.
 */
package com.dalveren.app.inappupdate

import androidx.annotation.VisibleForTesting
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.inappupdate.store.model.VersionRange

class FetchInAppUpdateConfigInteractor(private val configApi: InAppUpdateApi, private val inAppUpdateStore: InAppUpdateStore) : BaseInteractor(null) {
    override fun getName() = "fetch_remote_in_app_update_config"

    override fun execute() {
       try {
           // execute() runs on the calling thread, so this interactor must not run on the main
           // thread.
           parseAndSaveConfig(configApi.fetchUpdateInfo(InAppUpdateUtils.buildConfigUrl()).execute().body())
       } catch (e: Exception) {
            Logger.d(e)
       }
    }

    @VisibleForTesting
    internal fun parseAndSaveConfig(jsonObject: JsonObject?) {
        // A null body, for example from an unsuccessful response, throws IllegalArgumentException
        // here, and execute catches it.
        require(jsonObject != null)

        // A missing field throws and aborts the whole save.
        val userAcceptanceConfig: UserAcceptanceConfig = with(jsonObject.get("config").asJsonObject) {
            UserAcceptanceConfig(
                cooldownShort = get("cooldownShort").asInt,
                cooldownLong = get("cooldownLong").asInt,
                cancelCountThreshold = get("cancelCountThreshold").asInt,
            )
        }

        val latestVersionInfo: LatestVersionInfo = with(jsonObject.get("latest").asJsonObject) {
            LatestVersionInfo(
                version = Version(get("version").asString),
                versionCode = get("versionCode").asInt
            )
        }

        // Example: {"1.23.45": 2, "1.20.00-1.22.99": 1} gives [(1.23.45..1.23.45, FORCE),
        // (1.20.00..1.22.99, FLEXIBLE)], and keys matching neither pattern are dropped. A matching
        // key whose value is not an integer throws, and nothing is saved.
        val updateTypeList: List<Pair<VersionRange, UpdateType>> = jsonObject.entrySet()
            .filterNot { it.key == "config" || it.key == "latest" }
            .mapNotNull {
                val key = it.key
                val value = it.value
                when {
                    // matches needs the whole key to fit, and a single version becomes a range
                    // whose two bounds are equal.
                    Regex("[0-9].[0-9][0-9].[0-9][0-9]").matches(key) -> {
                        VersionRange(Version(key), Version(key)) to it.value.asInt.toUpdateType()
                    }
                    // containsMatchIn needs only part of the key to fit; split("-") then takes its
                    // first two pieces as min and max.
                    Regex("[0-9].[0-9][0-9].[0-9][0-9]-[0-9].[0-9][0-9].[0-9][0-9]").containsMatchIn(key) -> {
                        key.split("-")
                            .let { (min, max) -> // can be used because key have a regex format with minus sign
                                VersionRange(Version(min), Version(max))
                            } to value.asInt.toUpdateType()
                    }
                    else -> {
                        null
                    }
                }
            }

        val config = InAppUpdateConfig(
            userAcceptanceConfig = userAcceptanceConfig,
            latestVersionInfo = latestVersionInfo,
            versionRangeUpdateTypeList = updateTypeList
        )
        inAppUpdateStore.saveConfig(config)
    }

    /**
     * Codes outside 0 to 2 fall back to SKIP, so 3 or -1 behave the same as 0.
     */
    private fun Int.toUpdateType(): UpdateType =
        when (this) {
            0 -> UpdateType.SKIP
            1 -> UpdateType.FLEXIBLE
            2 -> UpdateType.FORCE
            else -> UpdateType.SKIP
        }

}
