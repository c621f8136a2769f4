/*
 * Fetches the endpoint1 response synchronously by blocking on a latch until its callback counts
 * down. Unless the new-component flag is set, it also fires requests for every other endpoint key,
 * each collecting into the same result object, but it waits for none of them. Before the endpoint1
 * request, the limit parameter may be rewritten in place through reflection. A successful result
 * gets timeDuration added. In new-component mode its tabs are also split into tab_meta_data and a
 * synthetic endpoint2. Failure yields an empty JSONObject instead of null.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.home.native_home.service.EndpointDataCollector
import com.dalveren.app.ui.home.native_home.service.EndpointLatchCallback
import com.dalveren.app.ui.home.native_home.service.NativeHomeApiService
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.json.JSONObject

class EndpointFetchTask(
    private val endpointData: JSONObject
) : Callable<JSONObject> {

    override fun call(): JSONObject {
        // The flag is read once, so the skip of other requests and the later tab split use the
        // same value.
        val isNewComponent = DailyDiscoveryLoader.useRequestParams
        val endpoint1 = endpointData.optJSONObject("endpoint1")
        var result: JSONObject? = null
        if (endpoint1 != null) {
            // This one object is shared by both the collectors and the latch callback, which fill
            // it in.
            result = JSONObject()
            val tFetchStartTime = System.currentTimeMillis()
            val countDownLatch = CountDownLatch(1)

            // ── Pre-fire non-endpoint1 requests (collect all keys except endpoint1) ──
            // When isNewComponent=true, skip all non-endpoint1 requests.
            if (!isNewComponent) {
                val endpointKeys = endpointData.keys()
                while (endpointKeys.hasNext()) {
                    val key = endpointKeys.next()
                    if (key == "endpoint1") continue
                    val metaEndpoint = endpointData.optJSONObject(key) ?: continue
                    NativeHomeApiService.instance
                        .requestWithParams(metaEndpoint, emptyList(), EndpointDataCollector(key, endpointData, result))
                }
            }

            // ── Calculate dynamic limit for endpoint1 ──
            val limit = DailyDiscoveryLoader.instance.getBatchSize(true, 0L, 0)
            // Only an entry exactly equal to "limit=20" is removed. The new "limit=N" is appended
            // at the end, and any other limit entry stays.
            if (limit != 20) {
                val params = endpoint1.optJSONArray("params")
                if (params != null) {
                    // Remove "limit=20" from the array's backing list via reflection
                    if (AppUtils.reflectedField == null) {
                        // The backing list field of JSONArray is looked up once and then cached in
                        // AppUtils.reflectedField for later calls.
                        val declaredField = JSONArray::class.java.getDeclaredField("values")
                        declaredField.isAccessible = true
                        AppUtils.reflectedField = declaredField
                    }
                    val fields = AppUtils.reflectedField!!
                    fields.isAccessible = true
                    // This mutates endpoint1's params array in place, so endpointData keeps the
                    // new limit after this call.
                    val fieldValues = fields.get(params) as MutableList<Any?>
                    fieldValues.remove("limit=20")
                    params.put("limit=$limit")
                }
            }

            // ── Fetch endpoint1 and wait for its callback ──
            NativeHomeApiService.instance.requestWithParams(
                endpoint1,
                emptyList(),
                EndpointLatchCallback(result, countDownLatch)
            )

            var tFetchError = true
            try {
                // The await has no timeout. An interrupt leaves tFetchError true, so the result is
                // discarded.
                countDownLatch.await()
                tFetchError = false
            } catch (ignored: InterruptedException) {
            }

            // An empty result after the latch counts as a failure, the same as an interrupt.
            if (tFetchError || result.length() == 0) {
                result = null
            } else {
                result.put("timeDuration", System.currentTimeMillis() - tFetchStartTime)
            }

            // ── isNewComponent: keep tab 0 as all_tab_config, move the remaining tabs to endpoint2 ──
            if (isNewComponent && result != null) {
                val data = result.optJSONObject("endpoint1")?.optJSONObject("data")
                if (data != null) {
                    val tabs = data.optJSONArray("tabs")
                    // For example, tabs [A, B, C] give all_tab_config A and
                    // endpoint2.data.tab_meta_data.tabs [B, C]. A single tab gives an empty
                    // endpoint2 tab list. The original tabs array stays in data.
                    if (tabs != null && tabs.length() >= 1) {
                        // 1. Wrap tabs[0] into tab_meta_data.all_tab_config
                        val allTabConfig = tabs.optJSONObject(0)
                        val tabMetaData = JSONObject().apply {
                            put("all_tab_config", allTabConfig)
                        }

                        // 2. Put tab_meta_data into endpoint1.data
                        data.put("tab_meta_data", tabMetaData)

                        // 3. Mark as new component
                        data.put("isNewComponent", true)

                        // 4. Create endpoint2 containing data from tabs[1..end]
                        val remainingTabs = JSONArray()
                        for (i in 1 until tabs.length()) {
                            remainingTabs.put(tabs.optJSONObject(i))
                        }

                        val endpoint2Data = JSONObject().apply {
                            put("data", JSONObject().apply {
                                put("tab_meta_data", JSONObject().apply {
                                    put("tabs", remainingTabs)
                                })
                            })
                        }
                        result.put("endpoint2", endpoint2Data)
                    }
                }
            }
        }

        return result ?: JSONObject()
    }
}
