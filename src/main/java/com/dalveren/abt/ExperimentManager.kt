/*
 * Keeps the client's A/B experiment assignments: at construction it loads the list cached for the
 * current client identity, a fetch posts the client's identity fields to the experiment endpoint
 * through RequestSender, and saveExperiments stores a response under a key built from that
 * response's own dimension values. getGroupIdJson answers lookups by trigger point name from the
 * in-memory experimentGroups list. Fetches run on a single-thread executor, either submitted
 * directly by scheduleFetch or gated by dailyCheckTask, which counts runs per calendar day in
 * lastDate and launchCountToday. buildCacheKey turns the five identity values into a storage key
 * for both the load and the save path.
 */
package com.dalveren.abt

import com.dalveren.abt.base.AbtStorage
import com.dalveren.abt.base.RequestSender
import com.dalveren.abt.base.ValueProvider
import com.dalveren.abt.config.AbtConfig
import com.dalveren.abt.model.AbtV2ConfigResponse as V2ConfigResponse
import com.dalveren.abt.model.AbtV2ConfigDimensionItem as V2DimensionItem
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.ScheduledThreadPoolExecutor

class ExperimentManager(private val network: RequestSender, private val dataStore: AbtStorage, private val convertor: ValueProvider) {
    /**
     * Created on first access with one core thread, so tasks submitted to it run one at a time.
     */
    val executor: ScheduledThreadPoolExecutor by lazy {
        ScheduledThreadPoolExecutor(1, AbtThreadFactory())
    }
    /**
     * Plain fetch with no daily gating; this is the task scheduleFetch submits.
     */
    private val fetchTask = Runnable {
        fetchExperiments()
    }
    // Fetches on the first run of a day and once more on the second run if it is in the afternoon.
    val dailyCheckTask = Runnable {
        // Defaults to true, so a run fetches when enabled is false, when lastDate is empty, on a
        // new day, or when an exception is thrown before the check completes.
        var needFetch = true
        try {
            if (enabled) {
                val calendar = Calendar.getInstance()
                val year = calendar[Calendar.YEAR]
                val month = calendar[Calendar.MONTH] + 1
                val day = calendar[Calendar.DAY_OF_MONTH]
                val am_pm = calendar[Calendar.AM_PM]
                // Month is 1-based after the +1 and no part is zero-padded; only equality with
                // lastDate matters.
                val currentDate = "$year-$month-$day"
                val lastDate = lastDate
                // Only the first run after construction sees the empty initial value; it records
                // today and counts that run as 1.
                if (lastDate.isNullOrEmpty()) {
                    this.lastDate = currentDate
                    launchCountToday++
                } else {
                    if (this.lastDate == currentDate) {
                        // && binds tighter than ||, so this reads count==0 or (count==1 and PM).
                        // Trace from an empty lastDate: run 1 sets count 1; run 2 is skipped in
                        // the morning, but in the afternoon it fetches and sets count 2; every
                        // later run that day is skipped.
                        if (launchCountToday == 0 || launchCountToday == 1 && am_pm == Calendar.PM) {
                            launchCountToday++
                        } else {
                            needFetch = false
                        }
                    } else {
                        // Trace for a new day: this run fetches and resets count to 0, the next
                        // run that day passes the count==0 test and fetches with count 1, and a
                        // third run passes only in the afternoon.
                        launchCountToday = 0
                        this.lastDate = currentDate
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
        if (needFetch) {
            fetchExperiments()
        }
    }
    /**
     * 60 * 60 = 3600 seconds, one hour.
     */
    val refreshIntervalSeconds: Long = 60 * 60
    /**
     * Filled during construction, so AbtConfig.ClientInfo must already hold the identity fields
     * when the manager is created; this is the list getGroupIdJson reads.
     */
    var experimentGroups: ArrayList<V2DimensionItem> = loadCachedExperiments()
    //AB test dynamic switch control
    private val enabled = true
    private var lastDate = ""
    private var launchCountToday = 0
    /**
     * Exceptions thrown while building or sending the request are swallowed here; the response is
     * handed to a ConfigCallback built with this manager.
     */
    private fun fetchExperiments() {
        try {
            val url = "${AbtConfig.HostInfo.host}/api/v4/abtest/traffic/get_client_experiments"
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            val params = buildRequestParams()
            network.request(url, headers, params, ConfigCallback(this))
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * The keys device_id, custom_id and device_fingerprint take country, channel and deviceId, the
     * same three sources loadCachedExperiments passes to buildCacheKey.
     */
    private fun buildRequestParams(): Map<String, Any> {
        val requestJson: MutableMap<String, Any> = HashMap()
        requestJson["region"] = AbtConfig.ClientInfo.language
        requestJson["user_id"] = AbtConfig.ClientInfo.userId
        requestJson["shop_id"] = AbtConfig.ClientInfo.shopId
        requestJson["device_id"] = AbtConfig.ClientInfo.country
        requestJson["custom_id"] = AbtConfig.ClientInfo.channel
        requestJson["app_version"] = AbtConfig.ClientInfo.appVersion
        requestJson["client_platform"] = AbtConfig.ClientInfo.platform
        requestJson["rn_version"] = AbtConfig.ClientInfo.appName
        requestJson["package_name"] = AbtConfig.ClientInfo.extra
        requestJson["device_fingerprint"] = AbtConfig.ClientInfo.deviceId
        return requestJson
    }

    /**
     * Returns "" only when all five values are null or empty; otherwise it joins them with |, and
     * string templating turns a null into the text null. For example, ("a", null, "", "c", "d")
     * gives a|null||c|d. Callers treat "" as no key and skip storage.
     */
    fun buildCacheKey(deviceId: String?, userId: String?, shopId: String?, customId: String?, fp: String?): String {
        return if (deviceId.isNullOrEmpty() && userId.isNullOrEmpty() && shopId.isNullOrEmpty() && customId.isNullOrEmpty() && fp.isNullOrEmpty()) {
            ""
        } else {
            "$deviceId|$userId|$shopId|$customId|$fp"
        }
    }

    /**
     * Returns without submitting when dailyCheckTask itself is waiting in the executor queue;
     * otherwise it queues an immediate, ungated fetch.
     */
    fun scheduleFetch() {
        if (executor.queue.contains(dailyCheckTask)) {
            return
        }
        executor.submit(fetchTask)
    }

    /**
     * Returns an empty object for a null or empty name. Otherwise version is rewritten for every
     * item visited, so a match returns the version of the item that holds the point, and no match
     * returns the last item's version with no groupId key.
     */
    fun getGroupIdJson(triggerPointName: String?): JSONObject {
        val jsonObject = JSONObject()
        if (triggerPointName.isNullOrEmpty()) {
            return jsonObject
        }
        //match triggerPointId, return groupIds
        for (item in experimentGroups) {
            jsonObject.put("version", item.version)
            val pointInfos = item.pointInfos
            if (pointInfos != null) {
                val pointInfoIterator = pointInfos.iterator()
                while (pointInfoIterator.hasNext()) {
                    val pointInfo = pointInfoIterator.next()
                    if (triggerPointName == pointInfo.pointName) {
                        // The first matching point across all items wins; the remaining items are
                        // not scanned.
                        jsonObject.put("groupId", JSONArray(pointInfo.pointValue))
                        return jsonObject
                    }
                }
            }
        }
        return jsonObject
    }

    //load experiment data from cache.
    fun loadCachedExperiments(): ArrayList<V2DimensionItem> {
        var experimentGroups = ArrayList<V2DimensionItem>()
        try {
            // Uses the same field-to-slot pairing as buildRequestParams.
            val deviceId: String = AbtConfig.ClientInfo.country
            val userId: String = AbtConfig.ClientInfo.userId.toString()
            val shopId: String = AbtConfig.ClientInfo.shopId.toString()
            val customId: String = AbtConfig.ClientInfo.channel
            val deviceFingerprint: String = AbtConfig.ClientInfo.deviceId
            val cacheKey: String = buildCacheKey(deviceId, userId, shopId, customId, deviceFingerprint)
            // An empty key means no identity is known, so nothing is read and the list stays
            // empty.
            if (cacheKey.isNullOrEmpty()) {
                return experimentGroups
            }
            // A missing entry yields the default "". A null result or null data keeps the empty
            // list, and any exception also returns the empty list.
            val v2ConfigStr = dataStore.getVariant(cacheKey, "")
            val cached = convertor.getValue(v2ConfigStr, V2ConfigResponse::class.java)
            if (cached != null && cached.data != null) {
                experimentGroups = cached.data ?: ArrayList()
            }
        } catch (e: Exception) {
            e.message
        }
        return experimentGroups
    }

    //save experiment data to disk.
    //if this new data is invalid, it is not saved.
    fun saveExperiments(data: String) {
        // Rejects responses with null or empty data, then those whose error is set to anything but
        // "0"; both cases return without writing.
        val config = convertor.getValue(data, V2ConfigResponse::class.java)
        if (config.data == null || config.data!!.isEmpty()) {
            return
        }
        if (!config.error.isNullOrEmpty() && config.error != "0") {
            return
        }

        //dimension values from the response override the configured ones
        var deviceId: String? = AbtConfig.configImpl.getBundleId()
        var userId: String? = AbtConfig.ClientInfo.userId.toString()
        var shopId: String? = AbtConfig.ClientInfo.shopId.toString()
        var customId: String? = AbtConfig.configImpl.getExtra()
        // Null customId and fingerprint become "" so that buildCacheKey writes them as empty slots
        // rather than the text null.
        if (customId == null) {
            customId = ""
        }
        var deviceFingerPrint: String? = AbtConfig.configImpl.getEncodedUserData()
        if (deviceFingerPrint == null) {
            deviceFingerPrint = ""
        }
        // Each item sets at most one slot by its dimensionName. If a name repeats, the later item
        // wins, and unknown names are ignored.
        for (item in config.data!!) {
            if ("deviceId" == item.dimensionName) {
                deviceId = item.dimensionValue
                continue
            }
            if ("userId" == item.dimensionName) {
                userId = item.dimensionValue
                continue
            }
            if ("shopId" == item.dimensionName) {
                shopId = item.dimensionValue
                continue
            }
            if ("customId" == item.dimensionName) {
                customId = item.dimensionValue
                continue
            }
            if ("deviceFingerprint" == item.dimensionName) {
                deviceFingerPrint = item.dimensionValue
            }
        }
        // The key is empty only when all five resolved values are null or empty. Otherwise the raw
        // response text, not the parsed object, is written under the key through
        // dataStore.isEnabled; experimentGroups in memory is not updated here.
        val cacheKey: String = buildCacheKey(deviceId, userId, shopId, customId, deviceFingerPrint)
        if (cacheKey.isNullOrEmpty()) {
            return
        }

        //save new data
        dataStore.isEnabled(cacheKey, data)
    }
}
