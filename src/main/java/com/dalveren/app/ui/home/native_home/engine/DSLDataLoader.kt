package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.os.Handler
import com.dalveren.app.application.ShopeeApplication
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.locks.ReentrantReadWriteLock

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

    val application: ShopeeApplication
        get() = getApplication()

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

    /** The server data of the component [componentId], or null when the layout has none. */
    @JvmStatic
    fun getComponentData(componentId: String): JSONObject? = serverCache?.optJSONObject(componentId)

    /** Replaces the server data of [componentId] with [data]. */
    @JvmStatic
    fun replaceCachedComponent(componentId: String, data: JSONObject?) {
        if (data != null) serverCache?.put(componentId, data)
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
