package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.os.Handler
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.CategoryMappingRules
import com.dalveren.app.ui.home.native_home.DailyDiscoveryMappingRules
import com.dalveren.app.ui.home.native_home.DealNearbyMappingRules
import com.dalveren.app.ui.home.native_home.ErrorLogConsumer
import com.dalveren.app.ui.home.native_home.FeaturedCollectionMappingRules
import com.dalveren.app.ui.home.native_home.FestivalSkintMappingRules
import com.dalveren.app.ui.home.native_home.FoodOrderStatusBarMappingRules
import com.dalveren.app.ui.home.native_home.GroupBuyMappingRules
import com.dalveren.app.ui.home.native_home.HomeCampaignMappingRules
import com.dalveren.app.ui.home.native_home.LandingBannerMappingRules
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.NewUserZoneMappingRules
import com.dalveren.app.ui.home.native_home.ShopeeFoodMappingRules
import com.dalveren.app.ui.home.native_home.ShopeeLiveMappingRules
import com.dalveren.app.ui.home.native_home.ShopeeMallMappingRules
import com.dalveren.app.ui.home.native_home.SkinnyBannersMappingRules
import com.dalveren.app.ui.home.native_home.TopProductMappingRules
import com.dalveren.app.ui.home.native_home.TrendingSearchMappingRules
import com.dalveren.app.ui.home.native_home.WalletBarMappingRules
import com.dalveren.app.ui.home.native_home.service.HomepageLoader
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.ui.home.native_home.template.TemplateRegistry
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.commons.jexl3.MapContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.jvm.internal.Ref

/**
 * The native home's data: the server's home layout (its id, type and tracking id, and each
 * component's data by component id), the components cached for the first screen, and the cache
 * files they are kept in between launches.
 */
object DSLDataLoader {

    /** The layout the home shows, as the server's response names it. */
    @JvmField var layoutId: Int = 0
    @JvmField var layoutType: String = ""
    @JvmField var trackId: String = ""

    /** The layout's tracking info, from the response's layout_info. */
    @JvmField var trackingInfo: String = ""

    /** The components shown from the cache, each with its id under "___s_com_id". */
    @JvmField var cachedComponents: JSONArray? = null

    @JvmField var lastRequestTime: Long = 0L
    @JvmField var apiFinished: Boolean = false
    @JvmField var cacheTakenByHome: Boolean = false

    private val cacheLock = ReentrantReadWriteLock()

    /** The home's engine, which shows the data this loader keeps. */
    @JvmField val tangramHolder = NativeHomeEngine()

    /** Evaluates the expressions of the home's templates. */
    @JvmField val expressionEvaluator = ExpressionEvaluator()

    @JvmStatic
    fun initEngine() {
        tangramHolder.initEngine()
    }

    @JvmStatic
    fun getApplication(): ShopeeApplication = ShopeeApplication.getInstance()

    /** Runs [block] on the main thread of [context]. */
    @JvmStatic
    fun runOnUiThread(context: Context, block: () -> Unit) {
        Handler(context.mainLooper).post(block)
    }

    /** The server's home data: the layout fields and each component's data under its id. */
    var serverCache: JSONObject? = null
        set(value) {
            field = value
            if (value != null) {
                layoutId = value.optInt("layout_id")
                layoutType = value.optString("layout_type")
                trackId = value.optJSONObject("layout_info")?.optString("layout_track_id") ?: ""
            }
        }

    /** The server data of the component [componentId] (its "data" object), or null when the layout has none. */
    @JvmStatic
    fun getComponentData(componentId: String): JSONObject? = serverCache?.optJSONObject(componentId)?.optJSONObject("data")

    /** Replaces the cached component [componentId] with [component], rebuilt from its template. */
    @JvmStatic
    fun replaceCachedComponent(componentId: String, component: JSONObject?) {
        val index = indexOfComponent(componentId)
        if (component != null && index >= 0) cachedComponents?.put(index, component.put("___s_com_id", componentId))
    }

    /** The position of [componentId] among the cached components, or -1. */
    @JvmStatic
    fun indexOfComponent(componentId: String): Int {
        val components = cachedComponents ?: return -1
        for (i in 0 until components.length()) {
            if (components.optJSONObject(i)?.optString("___s_com_id") == componentId) return i
        }
        return -1
    }

    @JvmStatic
    fun hasComponent(componentId: String): Boolean = indexOfComponent(componentId) >= 0

    /** The lock that readers and writers of the cache files hold. */
    @JvmStatic
    fun getCacheLock(): ReentrantReadWriteLock = cacheLock

    private fun cacheFile(name: String) = File(ShopeeApplication.getInstance().filesDir, name)

    /** Writes [data] to the cache file [name]. */
    @JvmStatic
    fun saveCache(data: Any, name: String) {
        cacheLock.writeLock().lock()
        try {
            cacheFile(name).writeText(data.toString())
        } finally {
            cacheLock.writeLock().unlock()
        }
    }

    /** The text of the cache file [name], or null when there is none. */
    @JvmStatic
    fun readCacheFile(name: String): String? {
        cacheLock.readLock().lock()
        try {
            val file = cacheFile(name)
            return if (file.exists()) file.readText() else null
        } finally {
            cacheLock.readLock().unlock()
        }
    }

    /** The file the server's home data is kept in between launches. */
    private const val SERVER_CACHE_FILE = "_____leego_server.cache"

    /** The template type of the VirtualView templates, the only ones the engine registers. */
    private const val VIRTUAL_VIEW_TEMPLATE_TYPE = 0

    /** Runs one home data load at a time, so two loads never write the server data at once. */
    private val loadExecutor = Executors.newSingleThreadExecutor()

    /**
     * Loads the home page from the server (for the current location) on the loader's thread and
     * waits until its templates and every component are reported. The components built from the
     * new data are then handed to the screen on the main thread, and [callback] is told.
     */
    @JvmStatic
    fun loadNewData(callback: WeakReference<UiChangeListener>?) {
        loadExecutor.execute {
            val previousData = serverCache
            val updatedData = Ref.ObjectRef<MutableMap<String, Any?>?>()
            val completedComponents = Ref.ObjectRef<MutableSet<String>?>()
            val failedComponents = Ref.ObjectRef<MutableList<String>?>()
            val templateLatch = CountDownLatch(1)
            val componentLatch = CountDownLatch(1)
            LocationCache.requestLocation(
                HomepageLoader(
                    ComponentListUpdateCallback(
                        updatedData, completedComponents, failedComponents, templateLatch, componentLatch
                    )
                )
            )
            val result = Ref.ObjectRef<List<JSONObject>?>()
            try {
                templateLatch.await()
                componentLatch.await()
                // The callback replaces serverCache only once every component is counted, so an
                // unchanged value means no new data came.
                val data = serverCache
                if (data != null && data !== previousData) {
                    saveCache(data, SERVER_CACHE_FILE)
                    // A component with an error is dropped unless its cached data stood in for it.
                    val dropped = updatedData.element?.keys.orEmpty() - completedComponents.element.orEmpty()
                    val components = buildComponents(data, dropped)
                    cachedComponents = JSONArray(components)
                    result.element = components
                }
            } catch (e: InterruptedException) {
                Logger2.c("DSLDataloader:loadNewData: interrupted", e)
            }
            val handler = LoadNewDataHandler(result, callback?.get())
            runOnUiThread(getApplication()) { handler(getApplication()) }
        }
    }

    /**
     * Loads the templates named per type in [templateIds] and registers the VirtualView ones with
     * the engine of [holder], or of [tangramHolder] when it is null.
     */
    @JvmStatic
    fun registerTemplates(templateIds: Map<Int, List<String>>, holder: NativeHomeEngine?) {
        val engine = (holder ?: tangramHolder).engine
        for ((type, templateKeys) in templateIds) {
            for (templateKey in templateKeys) {
                val template = TemplateLoader.loadTemplate(type, templateKey)
                if (type == VIRTUAL_VIEW_TEMPLATE_TYPE && template is ByteArray) {
                    engine?.registerVirtualViewTemplate(templateKey, template)
                }
            }
        }
    }

    /**
     * Fetches the data of [componentId] from its refresh endpoint [endpointKey] in the background.
     * On the main thread the component is replaced on screen when [autoRefresh] is set, and
     * [callback] gets the component (json, null) or a failure (null, message).
     */
    @JvmStatic
    fun fetchComponentRefresh(
        componentId: String,
        endpointKey: String,
        autoRefresh: Boolean,
        callback: (JSONObject?, String?) -> Unit
    ) {
        Observable.fromCallable(ComponentDataFetcher(componentId, endpointKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RefreshResponseConsumer<Any>(callback, autoRefresh, componentId), ErrorLogConsumer.instance)
    }

    /** A new daily discover zip took effect: the daily discover is fetched and bound again with it. */
    @JvmStatic
    fun refreshNativeHomeZip() {
        DailyDiscoveryLoader.instance.fetchDailyDiscoverComponentApi(false, true, true)
    }

    /** A new expression context holding the mapping rules under the names the home templates use. */
    @JvmStatic
    fun buildExpressionContext(): MapContext = MapContext().apply {
        set("mappingRules", MappingRules(getApplication()))
        set("homeCampaignMappingRules", HomeCampaignMappingRules())
        set("dealNearbyMappingRules", DealNearbyMappingRules())
        set("newUserZoneRules", NewUserZoneMappingRules())
        set("shopeeFoodMappingRules", ShopeeFoodMappingRules())
        set("shopeeMallMappingRules", ShopeeMallMappingRules())
        set("groupBuyMappingRules", GroupBuyMappingRules())
        set("topProductMappingRules", TopProductMappingRules())
        set("shopeeLiveMappingRules", ShopeeLiveMappingRules())
        set("featuredCollectionMappingRules", FeaturedCollectionMappingRules())
        set("trendingSearchMappingRules", TrendingSearchMappingRules())
        set("categoryMappingRules", CategoryMappingRules())
        set("foodOrderStatusBarRules", FoodOrderStatusBarMappingRules())
        set("landingBannerMappingRules", LandingBannerMappingRules())
        set("dailyDiscoveryMappingRules", DailyDiscoveryMappingRules())
        set("walletBarMappingRules", WalletBarMappingRules())
        set("skinnyBannersMappingRules", SkinnyBannersMappingRules())
        set("festivalSkinMappingRules", FestivalSkintMappingRules())
    }

    /**
     * The template groups (type to template names) of the layout's components, by component id.
     * [preloadTemplates] registers them.
     */
    @JvmStatic
    fun collectTemplateKeys(): Map<String, Map<Int, List<String>>> {
        val groups = LinkedHashMap<String, Map<Int, List<String>>>()
        val componentIds = serverCache?.optJSONArray("component_list") ?: return groups
        for (i in 0 until componentIds.length()) {
            val componentId = componentIds.optString(i)
            TemplateRegistry.templateGroups[componentId]?.let { groups[componentId] = it }
        }
        return groups
    }

    /** Loads the templates and registers those of each group in [templateGroups] with the engine. */
    @JvmStatic
    fun preloadTemplates(templateGroups: Map<String, Map<Int, List<String>>>) {
        TemplateLoader.preload()
        for (group in templateGroups.values) {
            registerTemplates(group, null)
        }
    }

    /**
     * The components of the layout in [data], each built from its home page template with its
     * data, in layout order; those in [dropped] and those without a template are left out.
     */
    private fun buildComponents(data: JSONObject, dropped: Set<String>): List<JSONObject> {
        val homeTemplate = DailyDiscoveryLoader.instance.getHomeTemplate()
        val componentIds = data.optJSONArray("component_list") ?: return emptyList()
        val components = ArrayList<JSONObject>()
        for (i in 0 until componentIds.length()) {
            val componentId = componentIds.optString(i)
            if (componentId in dropped) continue
            val context = buildExpressionContext()
            context.set("data", data.optJSONObject(componentId)?.optJSONObject("data"))
            // Without a template named after the component, its mapping rule picks the template.
            val template = homeTemplate.optJSONObject(componentId) ?: run {
                val expression = homeTemplate.optJSONObject("___mapping_rules")?.optString(componentId) ?: ""
                if (expression.length <= 3) return@run null
                (expressionEvaluator.evaluateExpression(expression, context) as? String)
                    ?.let { homeTemplate.optJSONObject(it) }
            } ?: continue
            val component = expressionEvaluator.resolve(template, context) as? JSONObject ?: continue
            component.put("___s_com_id", componentId)
            components.add(component)
        }
        return components
    }

    /** Readies the home before it is shown: its templates, its engine and the cached home data. */
    object Preloader {
        @Volatile
        private var preloaded = false

        /** Runs once; later calls return at once. */
        @JvmStatic
        @Synchronized
        fun startPreload() {
            if (preloaded) return
            preloaded = true
            TemplateLoader.preload()
            initEngine()
            val text = readCacheFile(SERVER_CACHE_FILE) ?: return
            val data = try {
                JSONObject(text)
            } catch (e: JSONException) {
                Logger2.c("DSLDataloader:startPreload: unreadable cache", e)
                return
            }
            // Data a load already brought in is newer than the cache.
            if (serverCache != null) return
            serverCache = data
            cachedComponents = JSONArray(buildComponents(data, emptySet()))
        }
    }

    /** Told when new home data reached the screen, or when none came. */
    abstract class UiChangeListener {
        abstract fun onUiChange()
    }

    /** One answer of the home API: the data, the components it loaded or failed, and whether it came from the cache. */
    class ServerAPIResult(
        @JvmField val data: JSONObject?,
        @JvmField val loadedKeys: Set<String>,
        @JvmField val errors: Map<String, Map<String, Throwable>>,
        @JvmField val isCache: Boolean
    )
}
