/*
 * Keeps the tracker's remote configuration. A background call fetches JSON from the set URL,
 * flattens its locale-keyed fields, parses the result into configInstance and caches the flattened
 * text in shared preferences. Assigning configInstance pushes its values into the send scheduler
 * and into the per-type strategies in EventTypeStrategyManager. When the fetch fails or returns
 * nothing, the cached copy is parsed instead, at most once and only while no remote fetch has
 * succeeded. set must supply a URL before requests do anything, and the tracker must be
 * initialized before sp is touched.
 */
package com.dalveren.shopeetracker.config

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.config.model.Config
import com.dalveren.shopeetracker.config.model.HttpSendStrategy
import com.dalveren.shopeetracker.eventhandler.EventSendScheduler
import com.dalveren.shopeetracker.eventhandler.sender.SendEventAPI
import com.dalveren.shopeetracker.interfaces.SafeRunnableDefaults
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ConfigManager {

    private var url: String = ""
    private val api: SendEventAPI by lazy {
        return@lazy SendEventAPI()
    }

    private var hasLoadLocalConfig: Boolean = false
    internal var loadRemoteConfigSuccess: Boolean = false
    /**
     * Seconds between remote fetches; 1200 means a new fetch is refused for 1,200,000 ms after the
     * last successful one.
     */
    private var fetchRemotePeriod: Int = 1200
    internal var isQuerying: Boolean = false
    internal var preFetchTime: Long = 0
    private const val SP_NAME = "TRACKER_CONFIG"
    private const val CONFIG_KEY = "TRACKER_CONFIG_KEY"
    private const val CONFIG_KEY_V2 = "TRACKER_CONFIG_KEY_V2"

    internal var hasClearOldData: Boolean = false

    internal val sp: SharedPreferences by lazy {
        return@lazy ShopeeTracker.getInstance().context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Removes the entry under the older key; the current config is stored under CONFIG_KEY_V2.
     */
    internal fun clearOldData() {
        if (!sp.contains(CONFIG_KEY)) {
            return
        }
        val editor = sp.edit()
        editor.remove(CONFIG_KEY)
        editor.apply()
    }

    internal fun parseConfig(configStr: String) {
        configInstance = GsonUtils.gson.fromJson(configStr, Config::class.java)
    }

    /**
     * hasLoadLocalConfig is set in finally, so even a failed parse of the cached text is not
     * retried.
     */
    internal fun parseConfigFromLocal() {
        if (loadRemoteConfigSuccess) {
            return
        }
        if (hasLoadLocalConfig) {
            return
        }
        val localConfigStr = sp.getString(CONFIG_KEY_V2, "") ?: ""
        try {
            parseConfig(localConfigStr)
        } catch (e: Exception) {
            Logger.debug(e.message)
        } finally {
            hasLoadLocalConfig = true
        }
    }

    var configInstance: Config = Config()
        set(value) {
            // Skipping equal values avoids rerunning updateStrategy for an unchanged config.
            if (field == value) {
                return
            }
            field = value
            updateStrategy()
        }

    internal fun requestTrackerConfig() {
        if (url.isEmpty()) {
            return
        }
        if (isQuerying) {
            return
        }
        val now = System.currentTimeMillis()
        // preFetchTime is only set on success, so after a failure the next call fetches right
        // away; now is taken before the request, so the period counts from when it started.
        if (preFetchTime > 0 && (now - preFetchTime) < (fetchRemotePeriod * 1000)) {
            return
        }
        isQuerying = true
        api.sendGet(url).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                isQuerying = false
                parseConfigFromLocal()
                Logger.debug(t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    val responseStr = response.body()?.string()
                    if (responseStr.isNullOrEmpty()) {
                        parseConfigFromLocal()
                        return
                    }
                    // The flattened text is what gets both parsed and cached, so the cached copy
                    // can be parsed without further locale handling.
                    val finalCfgStr = flatConfigString(responseStr)
                    parseConfig(finalCfgStr)
                    val editor = sp.edit()
                    editor.putString(CONFIG_KEY_V2, finalCfgStr)
                    editor.apply()
                    preFetchTime = now
                    loadRemoteConfigSuccess = true
                } catch (e: Exception) {
                    parseConfigFromLocal()
                    Logger.debug(e)
                } finally {
                    isQuerying = false
                }
            }
        })
    }

    // svrStrategy: enable 是否打开, threshold 上报阈值, uploadInterval 上传周期
    private fun updateSingleStrategy(
        svrStrategy: HttpSendStrategy?,
        type: Int
    ) {
        svrStrategy ?: return
        val strategy = EventTypeStrategyManager.dic[type]
        strategy?.run {
            enable = svrStrategy.enable
            threshold = svrStrategy.threshold
            // 如果内存和网络不等,使用当前内存
            val uploadInterval = svrStrategy.uploadInterval
            // Example: defaultInterval 30, interval 30 and server value 60 give interval 60; if
            // interval had been changed to 10, it stays 10 while defaultInterval still becomes 60.
            if (interval == defaultInterval) {
                interval = uploadInterval
            }
            defaultInterval = uploadInterval
            shouldUpload = svrStrategy.shouldUpload
            svrStrategy.maxDataSize?.let {
                maxDataSize = it
            }
            svrStrategy.singleMaxDataSize?.let {
                singleMaxDataSize = it
            }
            // sendCount follows the same rule, but takes the config-wide globalBatchSize rather
            // than a per-type value.
            if (sendCount == defaultSendCount) {
                sendCount = configInstance.globalBatchSize
            }
            defaultSendCount = configInstance.globalBatchSize
        }
    }

    private fun updateStrategy() {
        // 更新获取远端的周期
        configInstance.fetchRemotePeriod?.let {
            fetchRemotePeriod = it
        }
        // 更新上报周期
        EventSendScheduler.update(configInstance.globalPeriod)
        // 更新策略
        updateSingleStrategy(configInstance.apmStrategy, 3)
        updateSingleStrategy(configInstance.apmsStrategy, 5)
        updateSingleStrategy(configInstance.datapointStrategy, 4)
        updateSingleStrategy(configInstance.realtimeStrategy, 7)
        updateSingleStrategy(configInstance.ubtV4Strategy, 6)
        updateSingleStrategy(configInstance.ubtV4Strategy, 2)
    }

    fun asyncRequestTrackerConfig() {
        // Does nothing before initialization, since sp depends on the tracker's context; the work
        // runs on the network executor, wrapped by SafeRunnableDefaults.
        if (!ShopeeTracker.isInitialized()) {
            return
        }
        ExecutorsManager.networkService.execute(SafeRunnableDefaults.wrap(Runnable {
            // The flag makes the legacy-key cleanup run once per process.
            if (!hasClearOldData) {
                hasClearOldData = true
                clearOldData()
            }
            requestTrackerConfig()
        }))
    }

    fun flatConfigString(configStr: String): String {
        val configObj = GsonUtils.fromString(configStr)
        if (configObj != null) {
            // Each top-level object is replaced by its entry for the current locale, or else its
            // default entry; e.g. {"p": {"ID": 5, "default": 10}} becomes {"p": 5} with locale ID
            // and {"p": 10} with any other locale. Non-object fields are kept.
            configObj.keySet().forEach { f ->
                if (configObj.get(f) is JsonObject) {
                    val locale = ShopeeTracker.getInstance().trackingMeta.locale ?: ""
                    val v = configObj.get(f).asJsonObject.get(locale) ?: configObj.get(f).asJsonObject.get("default")
                    configObj.add(f, v)
                }
            }
            return GsonUtils.toJson(configObj, true)
        }
        // Returned when GsonUtils.fromString gives no object.
        return ""
    }

    fun set(configUrl: String) {
        this.url = configUrl
    }
}
