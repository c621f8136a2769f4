/*
 * Processes the homepage response. It starts the template fetch in the background, then either
 * takes the layout from the local cache or refreshes that cache. It builds ComponentData for each
 * listed module that has its own data object and splits the components into ready ones and ones
 * whose endpoints must still be fetched. Ready components are delivered together in one
 * onDataLoaded call at the end. Each fetching component is delivered on its own through
 * ComponentErrorCallback once its last endpoint answers, or immediately if it has no endpoint to
 * request.
 */
package com.dalveren.app.ui.home.native_home.service

import android.os.SystemClock
import android.text.TextUtils
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.service.data.ComponentData
import com.dalveren.app.ui.home.native_home.service.data.Endpoint2
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import io.reactivex.functions.Consumer
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

/**
 * 首页主请求结果的处理者，负责结果分发和组件数据加载。
 *
 * 处理 Homepage 接口返回的数据，进行：
 * 1. 异步获取模板数据
 * 2. 布局数据与本地缓存的同步（降级时使用缓存）
 * 3. 提取组件列表
 * 4. 并发请求组件节点（Endpoint）数据
 * 5. 错误分离和结果回调
 *
 * @see HomeDataCallback 结果回调接口
 * @see TemplateFileCache 模板缓存管理
 * @see DSLDataLoader 本地缓存加载
 */
class HomeDataSubscriber<T> constructor(
    private val tracker: NativeHomeApiTrace,
    private val callback: HomeDataCallback
) : Consumer<JSONObject> {
    /**
     * 处理 Homepage API 返回的数据，进行完整的加载流程。
     *
     * 流程：
     * 1. 提取模板数据并异步获取 TemplateGroup
     * 2. 检查是否需从本地缓存恢复（降级场景）
     * 3. 合并本地缓存与服务器数据
     * 4. 识别需要动态加载的组件节点
     * 5. 并发请求节点数据
     * 6. 调用回调返回结果
     *
     * @param json 主请求返回的 JSONObject，预期包含 business_data 和 template_data 字段
     *
     * 副作用：
     * - 更新 DSLDataLoader 的本地缓存（非降级时）
     * - 并发启动子 componentData 请求
     * - 调用 callback.onDataLoaded
     *
     * @see TemplateFileCache
     * @see DSLDataLoader
     */
    override fun accept(json: JSONObject) {
        val apiResponseTime = SystemClock.uptimeMillis()
        ApmManager.getInstance().launchModuleApi?.reportNativeHomeApiOnNextTimeMs(apiResponseTime)
        // apiDiff is the gap since the tracker's recorded fetch end; for example, a fetch end of
        // 1000 and a response at 1250 give 250, and -1 means no fetch end was recorded.
        val apiDiff =
            if (tracker.fetchEndMs > 0) apiResponseTime - tracker.fetchEndMs else -1L
        com.ixtefen.android.appkit.logging.Logger2.b("${tracker.logTag} onNext called at $apiResponseTime, duration=$apiDiff")

        val bData = json.optJSONObject(DATA_KEY_DATA)
        val templateV: String
        val templateData: JSONObject?
        // 禁区校验通过时不使用服务端下发的模板数据
        if (NativeHomeApiService.instance.getForbiddenZoneStore().isForbidden()) {
            templateData = JSONObject()
            templateV = ""
        } else {
            templateData = json.optJSONObject("template_data")
            templateV = templateData?.optString("template_version") ?: ""
        }
        // 异步执行 TemplateGroupFetchTask 拉取模板
        TemplateFileCache.executor
            .execute(TemplateGroupFetchTask(templateData, callback, tracker))
        // Missing business_data ends processing with no components, null data, an empty version
        // and one ErrorInfo flagged true, keyed by the homepage path.
        if (bData == null) {
            val err = "No data"
            callback.onDataLoaded(
                emptyList(),
                null,
                "",
                listOf(
                    ErrorInfo(true, null, mapOf("api/v4/native/homepage" to Throwable(err)))
                )
            )
            return
        }
        var cacheRec = false
        // Only whether a non-empty cache file exists is checked under the read lock. Any failure
        // to open it, such as a missing file, counts as no cache, and the lock is released before
        // the stream is closed.
        with(DSLDataLoader.getCacheLock().readLock()) {
            lock()
            var stream: FileInputStream? = null
            try {
                stream = DSLDataLoader.getApplication().openFileInput(FILENAME)
                cacheRec = stream.available() > 0
            } catch (e: Exception) {
                cacheRec = false
            } finally {
                unlock()
                try {
                    stream?.close()
                } catch (e: Exception) {
                }
            }
        }
        // 本地有缓存且服务端要求降级（缺少 layout_info 时视为降级）时使用缓存布局
        val downgrade = cacheRec && (bData.optJSONObject("layout_info")
            ?.optInt("downgrade_type") ?: DOWNGRADE_TYPE_BACK) == DOWNGRADE_TYPE_BACK

        // 是否降级返回
        if (downgrade) {
            // Reached only with a cache present and with layout_info either absent or having
            // downgrade_type 1; a layout_info without downgrade_type reads as 0 and keeps the
            // server layout.
            val cacheJson = DSLDataLoader.readCacheFile(FILENAME)
            // If the cache read returns null, the server layout stays in bData and the cache is
            // not rewritten.
            if (cacheJson != null) {
                // A malformed cache file makes this constructor throw JSONException out of accept.
                val cacheData = JSONObject(cacheJson)
                // org.json put with a null value removes the key, so a field missing from the
                // cache is removed from bData rather than kept from the server.
                bData.put("layout_id", cacheData.optInt("layout_id"))
                bData.put("layout_info", cacheData.optJSONObject("layout_info"))
                bData.put("component_list", cacheData.optJSONArray("component_list"))
                bData.put("rn_component_list", cacheData.optJSONArray("rn_component_list"))
                // 浮层组件列表也需要缓存
                bData.put("floating_component_list", cacheData.optJSONArray("floating_component_list"))
            }
        } else {
            // 用服务端布局数据更新本地缓存
            val cacheData = JSONObject()
            // The same null rule applies here: fields the server omitted are simply absent from
            // the saved cache.
            cacheData.put("layout_id", bData.optInt("layout_id"))
            cacheData.put("layout_info", bData.optJSONObject("layout_info"))
            cacheData.put("component_list", bData.optJSONArray("component_list"))
            cacheData.put("rn_component_list", bData.optJSONArray("rn_component_list"))
            cacheData.put("floating_component_list", bData.optJSONArray("floating_component_list"))
            DSLDataLoader.saveCache(cacheData, FILENAME)
        }
        val componentsToLoad = ArrayList<String>()
        val componentForm = ArrayList<ComponentData>()
        // Runs after the cache step and appends each non-empty floating id to the end of
        // component_list in place, so floating components go through the same loop below. If
        // component_list is absent they are ignored, and no duplicate check is made.
        val floatingList = bData.optJSONArray("floating_component_list")
        if (floatingList != null && floatingList.length() != 0) {
            val componentList = bData.optJSONArray("component_list")
            if (componentList != null) {
                val length = floatingList.length()
                for (pos in 0 until length) {
                    val module = floatingList.optString(pos)
                    if (!TextUtils.isEmpty(module)) {
                        componentList.put(module)
                    }
                }
            }
        }
        val layoutId = bData.optInt("layout_id")
        val layoutInfo = bData.optJSONObject("layout_info")
        val components = bData.optJSONArray("component_list")
        if (components != null) {
            val length = components.length()
            for (pos in 0 until length) {
                val module = components.optString(pos)
                // A module whose id has no object of its own in business_data is skipped and
                // reported nowhere.
                val dataItem = bData.optJSONObject(module)
                if (dataItem != null) {
                    val component = ComponentData(module, dataItem, layoutId, layoutInfo)
                    componentForm.add(component)
                }
            }
        }
        for (component in componentForm) {
            val dataEndpoint = component.endpoints.size
            // A component counts as ready only when every endpoint already has a data item.
            // Components with zero endpoints end up as an "endpoint is empty" error.
            if (component.endpoints.keys.any { !component.dataItems.containsKey(it) } || dataEndpoint <= 0) {
                // Example: endpoints {a, b} with dataItems {a} requests only b; with no endpoints
                // the map built below stays empty and the "endpoint is empty" error is sent.
                val errorCallback =
                    ComponentErrorCallback(
                        callback,
                        bData,
                        templateV,
                        componentsToLoad
                    )
                val endpoints = HashMap<String, Endpoint2>()
                for (key in component.endpoints.keys) {
                    if (component.dataItems.containsKey(key).not()) {
                        component.endpoints[key]?.let { endpoints[key] = it }
                    }
                }
                if (endpoints.isEmpty()) {
                    val key = component.componentId
                    errorCallback.onError(key, mapOf(key to Throwable("endpoint is empty")))
                } else {

                    // The counter and the error map belong to this component's callbacks only, so
                    // each component reports independently. Network results arrive on the
                    // service's single-thread executor, while validation failures call back
                    // synchronously inside requestEndpoint.
                    val remaining = AtomicInteger(endpoints.size)
                    val errors = mutableMapOf<String, Throwable>()
                    for (key in endpoints.keys) {
                        val entry = endpoints[key] ?: continue
                        NativeHomeApiService.instance.requestEndpoint(
                            entry,
                            EndpointResultCallback(
                                key,
                                endpoints,
                                errors,
                                component,
                                remaining,
                                errorCallback
                            )
                        )
                    }
                }
            } else {
                componentsToLoad.add(component.componentId)
            }
        }
        // Each ready component gets an ErrorInfo flagged false with an empty error map, and the
        // call happens even when the list is empty.
        val errors = componentsToLoad.map { ErrorInfo(false, it, emptyMap()) }
        callback.onDataLoaded(componentsToLoad, bData, templateV, errors)
    }

    companion object {
        private const val DATA_KEY_DATA = "business_data"
        private const val FILENAME = "_____leego.layout.cache"
        /**
         * The downgrade_type value that selects the cached layout; it is also the default when
         * layout_info is absent.
         */
        private const val DOWNGRADE_TYPE_BACK = 1
    }
}
