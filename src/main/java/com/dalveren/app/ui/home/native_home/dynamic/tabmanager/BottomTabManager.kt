package com.dalveren.app.ui.home.native_home.dynamic.tabmanager

import android.graphics.drawable.Drawable
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig
import com.dalveren.app.ui.home.native_home.engine.RefreshTabTask
import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData
import com.dalveren.app.ui.home.tabcontroller.TabsController
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.core.imageloader.ImageListener
import com.dalveren.threadpool.PoolType
import com.dalveren.threadpool.TaskScheduler
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Holds the dynamic bottom tabs of the home page. TabsController uses tabList instead of its
 * static tabs only while this is enabled and the list is non-empty.
 */
object BottomTabManager {
    const val TAG = "BottomTabManager"

    /**
     * Same file base URL as NewBottomTab, so preloaded icons are the ones the tabs show.
     */
    private const val FILE_BASE_URL = "http://cf.storefront.example/file/"
    private const val PRELOAD_TIMEOUT_SECONDS = 10L

    @JvmStatic
    @Volatile
    var tabList: List<TabData>? = null

    /**
     * Set by TabsController while it is being built.
     */
    @JvmStatic
    var tabController: TabsController? = null

    /**
     * The admin-configured bottom bar switch of the native home.
     */
    val isEnabled: Boolean
        get() = NativeHomeConfig.adminBarPref.get()

    /**
     * Called from HomeActivity.onCreate: the icons are preloaded off the main thread by
     * RefreshTabTask. When disabled, the dynamic list is dropped so the static tabs are used.
     */
    fun initBottomTab() {
        if (!isEnabled) {
            tabList = null
            return
        }
        TaskScheduler.SchedulerHolder.INSTANCE.submit(
            PoolType.Cache, RefreshTabTask.INSTANCE, 0, 5, 0L, 0L, null, null, null, null, null
        )
    }

    /**
     * Loads every tab's icons and waits for them. The regular and selected icons are required: if
     * any of them fails, the dynamic list is dropped and the static tabs are used. A failed
     * campaign icon is only logged, as the tab falls back to its regular icon.
     * Returns true when the dynamic tabs can be shown.
     */
    fun preloadTabs(): Boolean {
        val tabs = tabList
        if (tabs.isNullOrEmpty()) return false
        val required = tabs.flatMap { listOf(it.getTabIcon(), it.getTabSelectedIcon()) }.remoteUrls()
        val optional = tabs.map { it.getCampaignIcon() }.remoteUrls() - required.toSet()

        val latch = CountDownLatch(required.size + optional.size)
        val failed = Ref.BooleanRef()
        required.forEach { load(it, FlagLatchCallback(latch, failed)) }
        optional.forEach { load(it, LatchImageCallback(latch, it)) }
        val completed = latch.await(PRELOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        if (failed.element || !completed) {
            Logger2.c("$TAG preload failed, completed:$completed")
            if (tabList === tabs) tabList = null
            return false
        }
        return true
    }

    /**
     * Drawable resources ("res://drawable...") need no loading; blank addresses are skipped.
     */
    private fun List<String?>.remoteUrls(): List<String> =
        filterNotNull().filter { it.isNotBlank() && !it.startsWith("res://drawable") }.distinct()

    private fun load(address: String, listener: ImageListener<Drawable>) {
        ImageLoaderFactory.imageLoader.with(ShopeeApplication.getApplication())
            .load(FILE_BASE_URL + address)
            .addRequestListener(listener)
            .buildTarget()
    }
}
