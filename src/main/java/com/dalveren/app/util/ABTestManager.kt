/*
 * Builds an AbtClient that refreshes experiment data on a timer, but only when the feature gate
 * allows it, and keeps a separate layer-config snapshot in the data store's preferences under the
 * key "Data". fetchConfig blocks the calling thread while it downloads that snapshot and writes
 * it. configLazy parses the snapshot only once, on first access, and keeps the result for the life
 * of this instance. A fetch that finishes after that first read is therefore not seen by
 * getConfigData on the same instance. Experiment lookups go through the AbtClient's dimensions
 * instead, and return empty JSON when the client was never built.
 */
package com.dalveren.app.util

import android.content.Context
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.abt.AbtClient
import com.dalveren.abt.config.AbtConfig
import com.dalveren.app.abt.AbtBridgeInfo
import com.dalveren.app.abt.AbtDataStore
import com.dalveren.app.abt.AbtV2ConfigFetcher
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ABTestingConfigStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.api.AbTestingApi
import com.dalveren.app.network.http.data.ABTestingConfigResponse
import com.dalveren.app.network.http.data.ABTestingConfigResponseData
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.NetworkRequestManager
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import java.util.Random
import java.util.concurrent.TimeUnit

class ABTestManager(val context: Context?, val apiService: AbTestingApi?, val dataStore: ABTestingConfigStore?, val userInfo: UserInfo?, val userStore: DeviceStore?, val featureGate: FeatureToggleManager?) {

    /**
    Class for providing A/B Testing configuration.
     */

    val configLazy : Lazy<ABTestingConfigResponseData?>
    /**
     * Stays null when the gate is off or construction throws, which makes both experiment JSON
     * methods return an empty object.
     */
    var abtManager : AbtClient? = null

    constructor() : this(null, null, null, null, null, null)

    /**
     * The client is built only if isEnabled() returns true, and any exception here is printed
     * without stopping construction, so configLazy below is always assigned.
     */
    init {
        try {
            run {
                if (isEnabled()) {
                    var host = "https://market.example/"
                    // remove trailing slash if necessary
                    if (host.endsWith("/")) {
                        host = host.substring(0, host.length-1)
                    }
                    val abtClientBuilder = AbtClient.Builder()
                    abtClientBuilder.withConfig(AbtBridgeInfo(context, userInfo, userStore))
                    // Writes a global field, so it affects every AbtClient that reads
                    // AbtConfig.HostInfo, not just this builder.
                    AbtConfig.HostInfo.host = host
                    abtClientBuilder.network = AbtV2ConfigFetcher((apiService))
                    abtClientBuilder.dataStore = AbtDataStore(ShopeeApplication.get().shopeeContext)
                    val client = abtClientBuilder.build()
                    // Assigned before scheduling, so a failure in the scheduling block below still
                    // leaves the client available for lookups.
                    abtManager = client
                    try {
                        val abClient = client.getClient()
                        val refreshSec: Long = abClient.refreshIntervalSeconds
                        // nextInt(20) gives a first run 0 to 19 seconds after scheduling, after
                        // which the task repeats every refreshIntervalSeconds.
                        val startDelay = Random().nextInt(20)
                        abClient.executor.scheduleAtFixedRate(
                                abClient.dailyCheckTask, startDelay.toLong(), refreshSec,
                                TimeUnit.SECONDS
                        )
                    } catch (ignore: Exception) {
                        ignore.message.toString()
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The default lazy is synchronized, so concurrent first calls parse only once, and the
        // read takes the store's monitor, the same one fetchConfig writes under.
        configLazy = lazy {
            // initially attempt to read any cached data from the store
            val stringToParse = dataStore?.let { store ->
                synchronized(store) {
                    store.prefs.getString("Data", "")
                }
            }

            // A null store, a missing key or an empty stored string all yield null instead of a
            // parse.
            return@lazy if (!TextUtils.isEmpty(stringToParse)) {
                WebRegister.GSON.fromJson(stringToParse, ABTestingConfigResponseData::class.java) as ABTestingConfigResponseData?
            } else {
                null
            }
        }
    }

    fun getConfigData(): ABTestingConfigResponseData? {
        return configLazy.value
    }

    /**
     * Returns the value of the first config whose name equals configName, or null when configName
     * is null, nothing matches or no snapshot is cached.
     */
    fun getConfigValue2(configName: String?): String? {
        try {
            val listOfConfig = getConfigData()?.configs
            val found = listOfConfig?.firstOrNull { configName != null && configName == it.configName }
            return found?.configValue
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    fun getSignature(): String? {
        try {
            return getConfigData()?.signature
        } catch (ex: Exception) {
            ex.printStackTrace()
            return ""
        }
    }

    /**
     * Returns null when no snapshot is cached. Configs with a null value are skipped, and a
     * repeated name overwrites the earlier one. Example: configs a=1, b=null, a=2 give
     * layer_configs {"a":"2"}.
     */
    fun toJson(): JsonObject? {
        getConfigData()?.run {
            val json = JsonObject()
            val configs = configs
            val layerConfig = JsonObject()
            if (!AppUtils.isListEmpty(configs)) {
                configs?.filter { it.configValue != null }
                        ?.forEach { layerConfig.addProperty(it.configName, it.configValue) }
            }
            json.add("layer_configs", layerConfig)
            json.addProperty("signature", signature)
            // Returns from toJson itself, not just from the run block, so the null below is
            // reached only when getConfigData() is null.
            return json
        }

        return null
    }

    /**
     * Maps every experiment name to its parameter across all non-null dimensions; a name repeated
     * in a later dimension overwrites the earlier one. An exception partway through returns
     * whatever was added so far.
     */
    fun getAllConfigsJson(): JsonObject {
        val json = JsonObject()
        try {
            val dimensions = abtManager?.getDimensions() ?: return json
            for (dim in dimensions) {
                if (dim == null) continue
                val exps = dim.experiments ?: continue
                for (exp in exps) {
                    json.addProperty(exp.name, exp.parameter)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }

    /**
     * Same walk as getAllConfigsJson but keeps only experiments whose name is in key; an empty or
     * null key returns an empty object without touching the client.
     */
    fun getConfigsJson(key: List<String>?): JsonObject {
        val json = JsonObject()
        try {
            if (key.isNullOrEmpty()) return json
            val dimensions = abtManager?.getDimensions() ?: return json
            for (dim in dimensions) {
                if (dim == null) continue
                val exps = dim.experiments ?: continue
                for (exp in exps) {
                    if (exp.name.isNullOrEmpty() || !key.contains(exp.name)) continue
                    // Caught per experiment so that one bad entry does not drop the remaining
                    // matches.
                    try {
                        json.addProperty(exp.name, exp.parameter)
                    }catch (ex : Exception){
                        ex.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json
    }


    /**
    Check local for feature flag state.
    This is done such that responsibility for retrieving the state of the feature gate
    falls to a lower level.
     */
    fun isEnabled() : Boolean {
        try {
            // A null featureGate, a null result or an exception all count as disabled.
            return featureGate?.isEnabledWithDefault("787e0b775d73a02241e30e0e76504df6c214cc187c36a0110891f68130a05898", null)
                    ?: false
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }

    /**
    Try to retrieve the resource from A/b test server.
    Parse it and store it in dataStore for later retrieval.
     */
    fun fetchConfig() {
        val taskName = LaunchNetworkRequestType.SHPLaunchNetworkRequestABTesting
        try {
            // The start task is queued before the blocking call, and an end task for the same type
            // is queued after a non-null result or in the catch block.
            val requestManager = NetworkRequestManager.getInstance() as NetworkRequestManager
            requestManager.executor.execute(
              NetworkRequestManager.RequestStartTask(requestManager, taskName, 30000L)
            )
            // execute() is synchronous and blocks the calling thread until the response arrives.
            val result = apiService?.getAllLayerConfigs()?.execute()
            if(result != null) {
                val manager = NetworkRequestManager.getInstance() as NetworkRequestManager
                manager.executor.execute(NetworkRequestManager.RequestEndTask(manager, taskName))
                // Data is stored only when the HTTP status is successful and the body itself also
                // reports success.
                if (result.isSuccessful && (result.body() as? ABTestingConfigResponse)?.isSuccess() == true) {
                    val data = (result.body() as? ABTestingConfigResponse)?.data
                    if (data != null) {
                        dataStore?.let { store ->
                            val json = WebRegister.GSON.toJson(data)
                            synchronized(store) {
                                // apply() commits the preference write asynchronously; the cached
                                // lazy value of an already-read instance is not updated.
                                store.prefs.edit().putString("Data", json).apply()
                            }
                        }
                    } else {
                        Logger2.error("Call to A/B Testing Config API returned null data.")
                    }
                } else {
                    Logger2.error(
                        "Call to A/B Testing Config API failed with http code ${result.code()}, " +
                            "error code ${(result.body() as? ABTestingConfigResponse)?.errorCode ?: -1} " +
                            "and message ${(result.body() as? ABTestingConfigResponse)?.errorMsg ?: "<no message>"}."
                    )
                }
            }
        } catch (ex: Exception) {
            val manager = NetworkRequestManager.getInstance() as NetworkRequestManager
            manager.executor.execute(NetworkRequestManager.RequestEndTask(manager, taskName))
            Logger2.exception(ex)
        }
    }
}
