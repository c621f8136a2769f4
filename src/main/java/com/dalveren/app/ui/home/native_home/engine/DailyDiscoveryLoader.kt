/*
 * Builds and feeds the Daily Discover section of the native home page. It resolves the header and
 * list templates into placeholder components and asks a JavaScript bridge for tab lists, item
 * pages and request parameters. It caches the returned items per tab together with a running batch
 * offset. The state sits in companion fields (fetch and wait flags, a pending-refresh counter,
 * cached endpoint responses, per-tab arrays and offsets) that several threads read and write,
 * hence the volatile and concurrent types. Refresh work and tab fetches run in order on one
 * executor, and replaceHomeData swaps the built components into the engine on the UI thread and
 * reseeds the first tab's cache.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.js.JsBridge
import com.dalveren.app.js.JsBridge2
import com.dalveren.app.ui.home.native_home.DailyDiscoveryMappingRules
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.service.NativeHomeApiService
import com.dalveren.app.ui.home.native_home.service.NewComponentCallback
import com.dalveren.app.ui.home.native_home.service.data.LoadDataEndpoint
import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.util.DisposableHolder
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.ar.R
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.sdk.px
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import org.apache.commons.jexl3.MapContext
import org.json.JSONArray
import org.json.JSONObject

class DailyDiscoveryLoader private constructor() {
  companion object {
    // Set by DailyDiscoveryCell once the user has scrolled a tab's list past its first items.
    @Volatile
    var hasLoaded = false
    /**
     * The only instance, since the constructor is private.
     */
    val instance: DailyDiscoveryLoader = DailyDiscoveryLoader()
    val disposables: DisposableHolder = DisposableHolder()
    /**
     * Read once per fetchItems call: it picks request_params over endpoint from the tab config and
     * is passed to the script and to NewComponentCallback.
     */
    @Volatile
    var useRequestParams = false
    // The thread DailyDiscoverRefreshTask binds endpoint results on.
    val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Single thread, so the default tab config task, refresh tasks and fetchTabs bodies never
     * overlap and run in submission order.
     */
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    // Refreshes still pending; DailyDiscoverRefreshTask fetches until it drops to zero.
    @Volatile
    var counter = AtomicInteger(0)
    // Set when the user scrolls or jumps out of Daily Discover; isDataExpired counts from it.
    @Volatile
    var lastFetchTime: Long = -1
    /**
     * Starts true and is cleared only by replaceHomeData with useTabAll; after that
     * fetchDailyDiscoverComponentApi returns early unless forced.
     */
    @Volatile
    private var needsRefresh = true
    /**
     * Blocks new fetchDailyDiscoverComponentApi calls while true; cleared by a counting-down
     * fetchComponentRefresh or by replaceHomeData with useTabAll.
     */
    @Volatile
    var isFetching = false
    /**
     * Also blocks fetchDailyDiscoverComponentApi while true; the accessors only read and write the
     * field.
     */
    @Volatile
    var isWaiting = false
      get() {
        return field
      }
      set(value) {
        field = value
      }
    /**
     * Set to 1 by buildDailyDiscoverHeader, even when the template resolves to nothing.
     */
    @Volatile
    var tabsState = 0
    // Number of Daily Discover tabs the bound header shows (0 when its tab row is hidden).
    @Volatile
    var totalTabCount = 0
    /**
     * Source of the endpoint1 and endpoint2 tab_meta_data that fetchTabs and fetchItems read.
     */
    @Volatile
    var cachedDailyDiscover: JSONObject? = null
    /**
     * While null, fetchDailyDiscoverComponentApi queues the default tab config task ahead of the
     * refresh.
     */
    @Volatile
    var cachedTabsJson: JSONObject? = null
    // Cleared when the Daily Discover binding or its render fails.
    @Volatile
    var isDataValid = true
    /**
     * Shared by both build methods to resolve template expressions.
     */
    val expressionEvaluator = ExpressionEvaluator()
    /**
     * Items shown so far per tab index; getItems appends to these arrays and replaceHomeData
     * reseeds them.
     */
    private var itemsByTab = ConcurrentHashMap<Int, JSONArray>()
    /**
     * Cumulative item count per tab index, advanced by getItems by one batch size per call.
     */
    private var batchOffsets = ConcurrentHashMap<Int, Int>()
    val lastItems = ConcurrentHashMap<Int, JSONObject>()
    // True once the home page's own data has arrived, so Daily Discover may start loading.
    val isReady: Boolean
      get() = DSLDataLoader.apiFinished
    // True while the home layout holds a Daily Discover component whose binding has not failed.
    val isDDEnabled: Boolean
      get() = isDataValid && DSLDataLoader.getComponentData(getComponentId()) != null

    // The id of the Daily Discover component in the home data.
    fun getComponentId(): String = "daily_discover"

    // The refresh endpoint of the Daily Discover component that holds its tabs.
    fun getEndpointKey(): String = "endpoint1"

    /**
     * Refreshes [componentId] from its refresh endpoint [endpointKey] through DSLDataLoader. With
     * [countDown] set, the answer ends the fetch and drops one pending refresh of [counter].
     */
    fun fetchComponentRefresh(componentId: String, endpointKey: String, autoRefresh: Boolean, countDown: Boolean) {
      // Without countDown the answer leaves counter and isFetching untouched.
      DSLDataLoader.fetchComponentRefresh(componentId, endpointKey, autoRefresh) { _, _ ->
        if (countDown) {
          counter.decrementAndGet()
          isFetching = false
        }
      }
    }

    /**
     * Built once when the companion is initialised, so every user shares this one object and its
     * text is resolved at that moment.
     */
    val loadMoreItem: JSONObject = JSONObject().also {
      it.put("type", "daily_discovery_load_more")
      val data = JSONObject().put("textColor", "#EE4D2D")
      data.put(
        "text",
        DynamicResourceUtils.getString("sp_label_loading_dots", R.string.sp_label_loading_dots)
      )
      it.put("data", data)
      it.put("waterfall", -1)
    }
  }

    /**
     * Returns the cached array itself rather than a copy, so later appends by getItems show up in
     * it.
     */
    fun getCachedItems(tabIndex: Int, default: JSONArray? = null): JSONArray? = itemsByTab[tabIndex] ?: default

    /**
     * The position of the item [itemId] of the shop [publisher] among the first tab's cached items,
     * counting an item as an ad when it has an adsid; -1 when no cached item matches.
     */
    fun getItemIndex(isDA: Boolean, publisher: Long, itemId: Int): Int {
        val items = getCachedItems(0) ?: return -1
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            // An item may carry its fields under "data" or directly on itself.
            val data = item.optJSONObject("data") ?: item
            if ((data.optLong("adsid") > 0) == isDA && data.optLong("shopid") == publisher &&
                data.optLong("itemid") == itemId.toLong()) {
                return i
            }
        }
        return -1
    }

    /** The last item cached for the first tab (the one getItems continues from), or null. */
    fun getLatestItem(): JSONObject? = getCachedItems(0)?.let { it.optJSONObject(it.length() - 1) }

    /**
     * With forceRefresh the templates are preloaded again before the lookup; the cast throws if
     * the loaded template is not a JSON object.
     */
    fun getHomeTemplate(forceRefresh: Boolean = false): JSONObject {
        if (forceRefresh) {
            TemplateLoader.preload()
        }
        return TemplateLoader.loadTemplate(3, "home_page") as JSONObject
    }

    /**
     * Resolves the daily_discovery_1 template and fills its first item with one page of eight
     * placeholder items. replaceHomeData later takes that page's dd_items as the first tab's
     * cache, so the placeholders are what tab 0 shows until real items arrive. It returns null
     * when the template is missing.
     */
    fun buildDailyDiscoveryComponent(): JSONObject? {
        val templateObj = getHomeTemplate().optJSONObject("daily_discovery_1")
        // Works on a copy made from the template's JSON text, so resolving and the edits below
        // leave the loaded template object untouched.
        val daily = templateObj?.let { JSONObject(it.toString()) } ?: return null

        // Exposes both mapping rule objects to the template expressions under these names.
        val jc = MapContext()
        jc["mappingRules"] = MappingRules(ShopeeApplication.get())
        jc["dailyDiscoveryMappingRules"] = DailyDiscoveryMappingRules()

        val out = expressionEvaluator.resolveObject(daily, jc) as? JSONObject

        // replace DD items with placeholder
        out?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.let { data ->
            val pages = JSONArray()
            val page = JSONObject()
            page.put("type", "daily_discovery_list")
            val ddItems = JSONArray()
            for (i in 0 until 8) {
                val item = JSONObject()
                item.put("type", "dd_placeholder_item")
                item.put("waterfall", 1)
                ddItems.put(item)
            }
            page.put("dd_items", ddItems)
            pages.put(page)
            data.put("pages", pages)
        }

        // Tags the result with the component id that DSLDataLoader lookups use.
        out?.put("___s_com_id", "daily_discover")

        // This is Int.MAX_VALUE minus 2, one above the header's value.
        out?.put("___position", 2147483645)

        return out
    }

    /**
     * Resolves the daily_discover_header_1 template the same way, offsets it below the top bar,
     * marks its tabs visible and fills its data with eight tab placeholders.
     */
    fun buildDailyDiscoverHeader(): JSONObject? {
        val templateObj = getHomeTemplate().optJSONObject("daily_discover_header_1")
        val header = templateObj?.let { JSONObject(it.toString()) } ?: return null

        val jc = MapContext()
        jc["mappingRules"] = MappingRules(ShopeeApplication.get())
        jc["dailyDiscoveryMappingRules"] = DailyDiscoveryMappingRules()

        val out = expressionEvaluator.resolveObject(header, jc) as? JSONObject

        out?.put("___s_com_id", "daily_discover_header")

        out?.put("___position", 2147483644)
        // extra offset when the search prefills component is present
        val offset = if (DSLDataLoader.indexOfComponent("search_prefills") != -1)
            ThemeManager.getInstance().getTopBarHeight(ShopeeApplication.get()) + 56
        else ThemeManager.getInstance().getTopBarHeight(ShopeeApplication.get())
        out?.optJSONObject("style")?.put(
            "offset",
            px(ShopeeApplication.get(), offset)
        )

        // init state of tabs
        out?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("tabs")?.put("visible", "true")
        tabsState = 1

        // replace tabs with placeholders
        out?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")?.let { data ->
            val tabs = JSONArray()
            for (i in 0 until 8) {
                val item = JSONObject()
                item.put("type", "dd_placeholder_item")
                item.put("isTab", true)
                tabs.put(item)
            }
            data.put("tabs", tabs)
        }

        return out
    }

    /**
     * Queues a Daily Discover refresh unless one is in progress, a wait is pending, or the data
     * needs no refresh and force is false. Returning early drops the request: nothing retries it.
     */
    fun fetchDailyDiscoverComponentApi(
        showTabsEarly: Boolean,
        refreshNow: Boolean,
        force: Boolean,
    ) {
        Logger2.log("DDLoader call fetchDailyDiscoverComponentApi")
        if (isFetching) {
            Logger2.log("DDLoader call fetchDailyDiscoverComponentApi but it's fetching")
            return
        }
        if (isWaiting) {
            Logger2.log("DDLoader call fetchDailyDiscoverComponentApi but it's waiting")
            return
        }
        if (!(needsRefresh || force)) {
            Logger2.log("DDLoader call fetchDailyDiscoverComponentApi but fetched")
            return
        }

        // The single-thread executor runs refresh tasks and tab fetches one at a time in
        // submission order.
        // The default tab config goes first while none is held, so DailyDiscoveryBinder finds it.
        if (cachedTabsJson == null) {
            executor.submit(Runnable { DefaultTabConfigLoader.onDoTask() })
        }
        executor.submit(DailyDiscoverRefreshTask(showTabsEarly, refreshNow))
    }

    /**
     * Runs on the shared executor, so it sees cachedDailyDiscover as left by refresh tasks queued
     * before it, and the callback runs on that executor thread, not the UI thread.
     */
    fun fetchTabs(callback: (JSONArray) -> Unit) {
        executor.submit {
            val ep1 = cachedDailyDiscover?.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONObject("tab_meta_data")
            val ep2 = cachedDailyDiscover?.optJSONObject("endpoint2")
                ?.optJSONObject("data")
                ?.optJSONObject("tab_meta_data")
            // Each tab_meta_data is inserted as JSON text, with an empty object when missing; a
            // null script result gives an empty array.
            val expr = java.lang.String.format(
                "dailyDiscover.getTabsForNative(%s,%s);",
                ep1 ?: JSONObject(), ep2 ?: JSONObject()
            )
            val res = JsBridge2.unwrap(JsBridge.evaluateScript(expr))
            val json = res?.let { res ->
                val safeJson = res.toString()
                JSONArray(safeJson)
            } ?: JSONArray()
            callback(json)
        }
    }

    /**
     * Both endpoint readers look at DSLDataLoader's current component data, not at
     * cachedDailyDiscover.
     */
    fun getEndpoint4Data(): JSONObject? {
        return DSLDataLoader.getComponentData("daily_discover")
            ?.optJSONObject("endpoint4")
            ?.optJSONObject("data")
    }

    fun getEndpoint3Data(): JSONObject? {
        return DSLDataLoader.getComponentData("daily_discover")
            ?.optJSONObject("endpoint3")
            ?.optJSONObject("data")
    }

    /**
     * Asks the script for the items between startItem and endItem, continuing after the tab's last
     * cached item, then adds them to the tab's cache and advances its offset by one batch. It
     * returns an empty array when either bound is null, without touching the cache.
     */
    fun getItems(
        startItem: JSONObject?,
        endItem: JSONObject?,
        tabIndex: Int,
        pageNo: Int,
        endpointFilled: JSONObject?,
        startPosition: Int?
    ): JSONArray {
        if (startItem == null || endItem == null) {
            return JSONArray()
        }
        val cachedItems: JSONArray? = getCachedItems(tabIndex)
        val lastCached = cachedItems?.let { getItemList ->
            getItemList.optJSONObject(getItemList.length() - 1)
        }
        val lastRealLocation = lastCached?.optInt("real_location", -1) ?: -1
        // Without an explicit start the position continues after the last cached item: a last
        // real_location of 19 gives 20, and an empty tab gives -1 + 1 = 0.
        val startPosition = startPosition ?: (lastRealLocation + 1)
        // A null lastCached is formatted as the JS literal null.
        val jsCode = String.format(
            "dailyDiscover.getItems(%s,%s,%s,%s);", startItem, endItem, lastCached, startPosition
        )
        val res = JsBridge2.unwrap(JsBridge.evaluateScript(jsCode))
        val jsonArray = res?.let { JSONArray(it.toString()) } ?: JSONArray()
        // The new offset is the old one plus this page's batch size. After replaceHomeData tab 0
        // holds 20 with default sizes, so page 1 makes it 40. It is zero only when both are zero,
        // and only then does the result replace the tab's cache instead of being appended.
        val offset = getOffset(tabIndex, 0) + getBatchSize(
            tabIndex == 0,
            endItem.optLong("tab_id"),
            pageNo
        ) // Next offset
        if (offset == 0) {
            itemsByTab[tabIndex] = jsonArray
        } else {
            val cachedTabData = itemsByTab[tabIndex]
            if (cachedTabData != null) {
                for (i in 0 until jsonArray.length()) {
                    cachedTabData.put(jsonArray.optJSONObject(i))
                }
            } else {
                itemsByTab[tabIndex] = jsonArray
            }
        }
        batchOffsets[tabIndex] = offset
        return jsonArray
    }

    /**
     * Finds the fetch config for the All tab or for tabId, has the script turn it into a path,
     * method, body and params, and sends that request through NativeHomeApiService. A missing
     * config or missing endpoint/request_params reports "No data" through the callback without a
     * request.
     */
    fun fetchItems(
        isTabAll: Boolean,
        tabId: Long,
        pageNo: Int,
        callback: DataCallback
    ) {
        val loadingObj: JSONObject? = if (isTabAll) {
            cachedDailyDiscover?.optJSONObject("endpoint1")
                ?.optJSONObject("data")
                ?.optJSONObject("tab_meta_data")
                ?.optJSONObject("all_tab_config")
        } else {
            var result: JSONObject? = null
            val items = cachedDailyDiscover?.optJSONObject("endpoint2")
                ?.optJSONObject("data")
                ?.optJSONObject("tab_meta_data")
                ?.optJSONArray("tabs")
            if (items != null) {
                for (i in 0 until items.length()) {
                    val element = items.optJSONObject(i)
                    if (element != null && tabId == element.optLong("tab_id")) {
                        result = element
                        break
                    }
                }
            }
            result
        }
        if (loadingObj == null) {
            callback.callback(null, Throwable("No data"))
            return
        }
        val requestParams = useRequestParams
        val bridgeData: JSONObject?
        if (!requestParams) {
            bridgeData = loadingObj.optJSONObject("endpoint")
        } else {
            bridgeData = loadingObj.optJSONObject("request_params")
        }
        if (bridgeData == null) {
            callback.callback(null, Throwable("No data"))
            return
        }
        // Passed to the script as -1 when the config has no product_label.
        val cacheNumber = loadingObj.optLong("product_label", -1)
        val jsCode = String.format(
            "dailyDiscover.itemFetchApiHandler(%s,%s,%s,%s,%s,%s);",
            if (isTabAll) 1 else 0,
            tabId.toString(), pageNo.toString(), bridgeData, cacheNumber.toString(), // Long
            if (requestParams) 1 else 0
        )

        val res = JsBridge2.unwrap(JsBridge.evaluateScript(jsCode))
        val paramsJson = res?.let { JSONObject(res.toString()) } ?: JSONObject()
        Logger2.log("DDLoader params json:$paramsJson")

        // Missing path or method fields become empty strings, a missing body becomes "{}", and
        // params entries are taken as strings.
        val functionName = paramsJson.optString("path") // path
        val method = paramsJson.optString("method") // method
        val body = paramsJson.optJSONObject("body") ?: JSONObject()
        val paramsStrings = mutableListOf<String>()
        paramsJson.optJSONArray("params")?.let { paramsArray ->
            for (i in 0 until paramsArray.length()) {
                val param = paramsArray.optString(i) ?: continue
                paramsStrings += param
            }
        }
        val extraParams = emptyList<String>()
        paramsStrings += extraParams

        val endpoint = LoadDataEndpoint(
            functionName,
            paramsStrings,
            "$body",
            method
        )

        NativeHomeApiService.instance.requestEndpoint(
            endpoint,
            NewComponentCallback(requestParams, callback)
        )
    }

    /**
     * Each call builds a new card, so callers may change it freely.
     */
    fun noItemFoundCard(): JSONObject {
        return JSONObject().also {
            it.put("type", "daily_discovery_no_item_found")
            val data = JSONObject().put(
                "image",
                "res://drawable?name=ic_dd_no_product_found"
            )
            data.put(
                "text", DynamicResourceUtils.getString(
                    "sp_label_no_products_found",
                    R.string.sp_label_no_products_found
                )
            )
            it.put("data", data)
            it.put("waterfall", -1)
        }
    }

    fun noMoreProductsCard(): JSONObject {
        return JSONObject().also {
            it.put("type", "daily_discovery_no_more_products")
            val data = JSONObject().put(
                "textColor",
                "#EE4D2D"
            )
            data.put(
                "text",
                DynamicResourceUtils.getString("sp_label_no_more", R.string.sp_label_no_more)
            )
            it.put("data", data)
            it.put("waterfall", -1)
        }
    }

    /**
     * Receives either the response JSON or an error; fetchItems reports missing config as (null,
     * Throwable("No data")).
     */
    interface DataCallback {
        fun callback(json: JSONObject?, err: Throwable?)
    }

    /**
     * Keyed by tab index; tabs that getItems has not advanced yet return default.
     */
    fun getOffset(type: Int, default: Int): Int {
        return batchOffsets[type] ?: default
    }

    /**
     * Page 0 reads first_batch_size and later pages read following_batch_size, from the All tab
     * entry or from the entry whose tab_id matches.
     */
    fun getBatchSize(isTabAll: Boolean, tabId: Long, pageNo: Int): Int {
        if (pageNo == 0) {
            return if (isTabAll) getAllTabBatchSize("first_batch_size")
            else getOtherTabBatchSize(tabId, "first_batch_size")
        }
        return if (isTabAll) getAllTabBatchSize("following_batch_size")
        else getOtherTabBatchSize(tabId, "following_batch_size")
    }

    /**
     * Falls back to 20 when endpoint3 data, all_tab_batch_info or the key is missing.
     */
    fun getAllTabBatchSize(s: String): Int {
        return getEndpoint3Data()
            ?.optJSONObject("all_tab_batch_info")
            ?.optInt(s, 20) ?: 20
    }

    /**
     * Also 20 when tabId is not listed in other_tab_batch_info or its entry lacks the key.
     */
    fun getOtherTabBatchSize(tabId: Long, s: String): Int {
        val data = getEndpoint3Data()
        if (data != null) {
            val otherTabBatchInfo =
                data.optJSONArray("other_tab_batch_info")
            if (otherTabBatchInfo != null) {
                for (i in 0 until otherTabBatchInfo.length()) {
                    val json = otherTabBatchInfo.optJSONObject(i)
                    if (json != null && json.optLong("tab_id") == tabId) {
                        return json.optInt(s, 20)
                    }
                }
            }
        }
        return 20
    }

    // true once loaded data is older than the configured refresh time
    fun isDataExpired(): Boolean {
        var expired = false
        // Never expired until lastFetchTime has been set and hasLoaded is true; replaceHomeData
        // resets both.
        if (lastFetchTime != -1L && hasLoaded) {
            val elapsed = System.currentTimeMillis() - lastFetchTime
            // With the default 600 seconds, a lastFetchTime 700,000 ms ago is expired and one
            // 500,000 ms ago is not.
            if (elapsed > (getEndpoint3Data()?.optInt("refresh_time_in_sec", 600) ?: 600) * 1000) {
                expired = true
            }
        }
        return expired
    }

    /**
     * Puts freshly built header and list components into the engine next to the
     * daily_discover_title component, and resets the per-tab caches to the list's placeholder
     * page. It does nothing when either component is null or the title is absent from the layout.
     */
    fun replaceHomeData(
        header: JSONObject?,
        dailyDiscover: JSONObject?,
        useTabAll: Boolean,
        startNow: Boolean,
    ) {
        if (header == null || dailyDiscover == null) return
        val titleItem = DSLDataLoader.indexOfComponent("daily_discover_title")
        if (titleItem == -1) return
        var headertemp = DSLDataLoader.indexOfComponent("daily_discover_header")
        var daily = DSLDataLoader.indexOfComponent("daily_discover")

        // Parsing into Cards happens on the calling thread; only the replacement itself is posted
        // to the UI thread.
        val dataHolderHeader = DSLDataLoader.tangramHolder?.engine?.parseSingleData(header) as Card?
        val dataHolderDaily = DSLDataLoader.tangramHolder?.engine?.parseSingleData(dailyDiscover) as Card?

        if (headertemp == -1) headertemp = titleItem + 1
        // Without existing components, the header goes right after the title and the list right
        // after the header.
        if (daily == -1) daily = titleItem + 2

        itemsByTab.clear()
        val items = dailyDiscover.optJSONArray("items")
        if (items != null && items.length() > 0) {
            val pages = (items.get(0) as JSONObject).optJSONObject("data")?.optJSONArray("pages")
            if (pages != null && pages.length() > 0) {
                (pages.get(0) as JSONObject).optJSONArray("dd_items")?.let { first ->
                    itemsByTab[0] = first
                }
            }
        }
        // Only tab 0 keeps an offset, set to the All tab's first batch size (20 by default); other
        // tabs start again from a missing offset.
        batchOffsets.clear()
        batchOffsets[0] = getBatchSize(true, 0, 0)

        DSLDataLoader.runOnUiThread(DSLDataLoader.getApplication()) {
            Logger2.log("DDLoader start replace")
            DSLDataLoader.tangramHolder?.engine?.replaceData(headertemp,
                listOf(dataHolderHeader))
            DSLDataLoader.tangramHolder?.engine?.replaceData(daily, listOf(dataHolderDaily))
            // Clearing these keeps isDataExpired false until the user leaves Daily Discover and
            // hasLoaded is set again.
            lastFetchTime = -1
            hasLoaded = false
            // With useTabAll the refresh counts as done, so later unforced
            // fetchDailyDiscoverComponentApi calls return early.
            if (useTabAll) {
                needsRefresh = false
                isFetching = false
            }
            if (startNow) {
                DSLDataLoader.tangramHolder?.engine?.refresh()
            }
        }
    }
}
