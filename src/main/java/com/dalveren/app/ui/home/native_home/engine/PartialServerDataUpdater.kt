/*
 * Gathers home-page component data that arrives from the server in one or more batches and decides
 * when to pass the merged result to callBack. onIdsLoaded registers templates and releases
 * templateLatch, and onDataLoaded waits on that latch before each callback. dataState carries
 * counters across onDataLoaded calls: cardIndex counts pending first-screen components and
 * tabIndex counts all pending components. Failed components are patched from the previous cache,
 * kept, or dropped according to their failure_handling value.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.perf.HomeLoadTrace
import com.dalveren.app.ui.home.native_home.service.ErrorInfo
import com.dalveren.app.ui.home.native_home.service.HomeDataCallback
import com.dalveren.launch.network.LaunchNetworkRequestType
import com.dalveren.launch.network.NetworkRequestManager

import java.util.concurrent.CountDownLatch

import org.json.JSONArray
import org.json.JSONObject

class PartialServerDataUpdater(private val callBack: (DSLDataLoader.ServerAPIResult) -> Unit, private val trace: HomeLoadTrace) : HomeDataCallback {

    /**
     * Both toggles are read once, when the updater is built. The first lets every batch trigger a
     * callback; the second holds back batches after the first screen completes, until the last
     * batch.
     */
    private val enableStrategyOne = ShopeeApplication.get().appSession.featureToggleManager().isEnabled("7be10e7867ff8ed86a1b93311b9fd9a6680fe955d2b3b5a0bbc3214dcaa08297", null)
    private val enableStrategyTwo = ShopeeApplication.get().appSession.featureToggleManager().isEnabled("078ad9007e3c33026ad0e12cdf4b79e76fcb87392dd02f69ff5b246ad2210c1d", null)
    private val templateLatch = CountDownLatch(1)
    private val dataState = HomeEngineState()

    override fun onIdsLoaded(templateIds: Map<Int, List<String>>?) {
        templateIds?.let {
            DSLDataLoader.registerTemplates(it, null)
        }
        Logger2.i("PartialServerDataUpdater onTemplateUpdateResult finished")
        templateLatch.countDown()
    }

    override fun onDataLoaded(
        componentIds: List<String>,
        response: JSONObject?,
        templateVersion: String,
        error: List<ErrorInfo>
    ) {
        val launchRequestType = LaunchNetworkRequestType.SHPLaunchNetworkRequestNativeHome
        val componentList: JSONArray? = response?.optJSONArray("component_list")
        Logger2.i(
            "PartialServerDataUpdater onUpdateResult get started" + ", component list is : " + componentList.toString()
        )
        // An empty or missing response ends loading at once. The latch is released, the previous
        // cache is delivered as the final result, and the follow-up request is submitted.
        if (response == null || componentList == null || componentList.length() == 0) {
            templateLatch.countDown()
            callBack.invoke(
                DSLDataLoader.ServerAPIResult(DSLDataLoader.serverCache, dataState.loadedKeys, dataState.errors, true)
            )
            trace.finish()
            NetworkRequestManager.getInstance()?.submitRequest(launchRequestType)
            return
        }
        // Only the first response sets the counters; later batches only replace pendingData.
        // Example: five ids, two marked is_1st_screen, give cardIndex 2 and tabIndex 5.
        if (dataState.pendingData == null) {
            componentList?.let { array ->
                dataState.cardIndex = 0
                for (i in 0 until array.length()) {
                    response.optJSONObject(array.optString(i))?.let { card ->
                        if (card.optBoolean("is_1st_screen")) dataState.cardIndex++
                    }
                }
                dataState.tabIndex = array.length()
            }
        }
        dataState.pendingData = response
        dataState.loaded = false
        // 收集本次错误
        for (err in error) {
            val targetId = err.componentId
            if (targetId != null && !err.error.isNullOrEmpty()) dataState.errors[targetId] = err.error
        }
        // 开始检查列表并进行处理
        for (componentId in componentIds) {
            if (dataState.tabIndex == -1 && dataState.cardIndex == -1) {
                continue
            }
            // 如果有错误信息则按组件的 failure_handling 策略处理
            if (dataState.errors.containsKey(componentId)) {
                // 1 copies the component's data from the previous cache, which is replaced only
                // after this loop, and counts it as loaded. 2 marks it for removal from
                // component_list, and 3 leaves it as it is. 4 acts like 1, but only when
                // cachedComponents holds a matching ___s_com_id. A missing component or value
                // falls into the else branch.
                when (dataState.pendingData?.optJSONObject(componentId)?.optInt("failure_handling")) {
                    1 -> {
                        DSLDataLoader.serverCache?.let { serverCache ->
                            dataState.pendingData?.optJSONObject(componentId)?.put(
                                "data",
                                serverCache.optJSONObject(componentId)?.optJSONObject("data")
                            )
                        }
                        dataState.loadedKeys.add(componentId)
                    }
                    2 -> dataState.errorKeys.add(componentId)
                    3 -> {
                    }
                    4 -> {
                        DSLDataLoader.cachedComponents?.let { array ->
                            for (m in 0 until array.length()) {
                                if (array.optJSONObject(m)?.optString("___s_com_id") == componentId) {
                                    dataState.loadedKeys.add(componentId)
                                    DSLDataLoader.serverCache?.let { serverCache ->
                                        dataState.pendingData?.optJSONObject(componentId)?.put(
                                            "data",
                                            serverCache.optJSONObject(componentId)?.optJSONObject("data")
                                        )
                                    }
                                    break
                                }
                            }
                        }
                    }
                    else -> {
                        Logger2.e("ServerDataHandler onUpdateResult: unknown strategy type")
                    }
                }
            }
            // 判断是否是首屏组件
            val isFirstScreen = dataState.pendingData?.optJSONObject(componentId)?.optBoolean("is_1st_screen") == true
            if (isFirstScreen) {
                if (--dataState.cardIndex == 0) dataState.loaded = true
            }
            dataState.tabIndex--
            Logger2.i("ServerDataHandler processing : " + componentId + " first screen: " + isFirstScreen + " firstScreenComponentCount " + dataState.cardIndex + " totalCount " + dataState.tabIndex)
        }
        // 决定是否要进行回调
        when {
            // In the five-id example, a batch with one first-screen id leaves cardIndex at 1 and
            // returns. The batch that brings the second sets cardIndex to 0 and loaded to true, so
            // it calls back. With the second toggle on, the batches after it return until tabIndex
            // reaches 0.
            enableStrategyOne -> {
            }
            dataState.cardIndex != 0 -> return
            enableStrategyTwo && dataState.cardIndex == 0 && !dataState.loaded && dataState.tabIndex != 0 -> return
        }
        // 回调刷新
        Logger2.i("PartialServerDataUpdater asyncLoadServerData: prepare to callback")
        // The response becomes the cache, so the error removals below edit the response object
        // itself before it is saved and delivered.
        DSLDataLoader.serverCache = response
        DSLDataLoader.serverCache?.let { cache ->
            cache.optJSONArray("component_list")?.let { array ->
                val errors = dataState.errorKeys
                for (m in errors.size - 1 downTo 0) {
                    val value = errors[m]
                    for (n in 0 until array.length()) {
                        if (array.optString(n) == value) {
                            array.remove(n)
                            break
                        }
                    }
                }
            }
            DSLDataLoader.saveCache(cache, "_____leego_server.cache")
        }
        // tabIndex reaches 0 only after every listed component has been processed, which marks
        // this as the final callback.
        val isCache = dataState.tabIndex == 0
        // 最后一次完全请求才进行预拉取
        if (isCache) {
            trace.finish()
            NetworkRequestManager.getInstance()?.submitRequest(launchRequestType)
        }
        Logger2.i("PartialServerDataUpdater asyncLoadServerData: await before callback")
        try {
            // Blocks this thread until onIdsLoaded has run. An interrupt is swallowed and the
            // callback goes ahead anyway.
            templateLatch.await()
        } catch (ignored: Exception) { }
        Logger2.i("PartialServerDataUpdater asyncLoadServerData: do callback")
        callBack.invoke(
            DSLDataLoader.ServerAPIResult(DSLDataLoader.serverCache, dataState.loadedKeys, dataState.errors, isCache)
        )
    }
}
