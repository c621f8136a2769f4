package com.dalveren.app.ui.home.native_home

import android.content.Context
import android.view.ViewGroup
import com.dalveren.app.ui.error.ErrorView
import com.dalveren.app.ui.home.handler.TabIconHandler
import com.dalveren.app.ui.home.native_home.cell.virtualview.CutlineCell
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.engine.NativeHomeInterceptRecyclerView
import com.dalveren.app.ui.home.native_home.engine.RnHeightSyncTask
import com.dalveren.app.ui.home.native_home.view.SwipeRefreshOffsetLayout
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest
import com.facebook.react.views.scroll.OnScrollDispatchHelper
import com.ixtefen.android.uikit.tab.cell.TabCell
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import unnamed.HomeRunnable
import java.lang.ref.WeakReference

/**
 * The home tab's page: the native home engine's list inside its nested-scroll host, under
 * pull-to-refresh. It shows the cached components at once, then the server's new data; a failed
 * load shows the error view, whose retry loads again.
 */
class NativeHomeView(context: Context) : TabCell(context) {

    companion object {
        /** The tab whose icon the home switches as the list passes the cutline. */
        private const val HOME_TAB = "home"

        /** The card of the cutline component, the line below which the RN part of the home starts. */
        private const val CUTLINE_CARD_ID = "cutline_1"

        /** True while the home tab is the one shown. */
        @JvmStatic
        var isHomeVisible = false
            private set

        /**
         * Switches the home tab icon to its active state once the list has scrolled past the
         * cutline, and back to the normal one above it. Nothing happens while a scroll to the top
         * runs, or when the page has no cutline.
         */
        @JvmStatic
        fun checkCutlineScroll(view: NativeHomeView) {
            if (view.isScrollingToRNCutline || !CutlineCell.isNativeExist1()) return
            val engine = view.leego?.engine ?: return
            val cutline = engine.getCardRange(CUTLINE_CARD_ID) ?: return
            val pastCutline = engine.layoutManager.findFirstVisibleItemPosition() > cutline.upper
            if (pastCutline == view.isPastCutline) return
            view.isPastCutline = pastCutline
            view.getTabIconHandler()?.switchTabIcon(
                if (pastCutline) view.activeTabIconRequest else view.normalTabIconRequest
            )
        }
    }

    private val createTime = System.currentTimeMillis()

    @JvmField
    val transitionHelper = DummyHomeManager()

    /** Kept here while a retry's reload runs, as the loader holds it only weakly. */
    @JvmField
    var secondRefreshCallback: DSLDataLoader.UiChangeListener? = null

    /** Set while the list scrolls to the top, so the cutline check leaves the tab icon alone. */
    @JvmField
    var isScrollingToRNCutline = false

    @JvmField
    val normalTabIconRequest = SwitchTabIconRequest(HOME_TAB, 0)

    @JvmField
    val activeTabIconRequest = SwitchTabIconRequest(HOME_TAB, 1)

    var leego: NativeHomeEngine? = null
    var refreshLayout: SwipeRefreshOffsetLayout? = null
    var errorLayout: ErrorView? = null
    var pendingDisposable: Disposable? = null
    var pendingRNToggleScrollMessage: (() -> Unit)? = null

    var isResetting = false
    var isInitialized = true
    var isPendingScrollCheck = false
    var isRNChildViewMounted = false
    var isDDJumpPending = false

    private var isPastCutline = false
    private var layoutConfig: JSONObject? = null
    private var host: ViewGroup? = null
    private var scrollListener: NativeHomeScrollListener? = null
    private var cacheDisposable: Disposable? = null
    private val lifeCycleRegistry = LifeCycleRegistry()
    /** The bus of the engine this home built, on which it tells its cells of the home tab. */
    private var bus: BusSupport? = null
    private val eventHandler = NativeHomeEventHandler(this)
    private val dslDataLoadCallback = DslDataLoadCallback(this)

    /** The first load's placeholder goes once the server's data reached the screen, or none came. */
    private val firstLoadCallback = object : DSLDataLoader.UiChangeListener() {
        override fun onUiChange() {
            transitionHelper.removeDummyView(this@NativeHomeView)
        }
    }

    /** A pull-to-refresh ends when its reload reached the screen, or none came. */
    private val pullRefreshCallback = object : DSLDataLoader.UiChangeListener() {
        override fun onUiChange() {
            refreshLayout?.isRefreshing = false
        }
    }

    init {
        val holder = DSLDataLoader.tangramHolder
        leego = holder
        // An earlier home's cells stay registered on the bus of the engine that showed them, and would answer this
        // home's events: that engine is destroyed, and a new one built.
        if (holder.engine == null || holder.recyclerView != null) {
            holder.engine?.destroy()
            holder.initEngine()
        }
        val recyclerView = NativeHomeInterceptRecyclerView(context, context, holder, true)
        holder.recyclerView = recyclerView
        holder.engine?.bindView(recyclerView)
        bus = holder.engine?.getService(BusSupport::class.java)

        val host: ViewGroup = if (NativeHomeEngine.useAltHomeHost.get()) {
            NativeHomeNestedScrollLayout(context).also {
                it.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                it.setMainRV(recyclerView)
                holder.homeLinearLayout = it
            }
        } else {
            NestedScrollCoordinator(context).also {
                it.addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // picks the list as the parent list of its nested scroll
                it.onFinishInflate()
                holder.homeFrame = it
            }
        }
        this.host = host
        holder.rnFloatingWindowCreator?.let {
            it.parentView = host
            it.lifeCycleObserver = lifeCycleRegistry
        }
        holder.foodOrderStatusCreator?.let {
            it.parentView = host
            it.lifeCycleObserver = lifeCycleRegistry
        }
        holder.nestedRecyclerViewCreator?.let {
            it.parentView = host
            it.lifeCycleObserver = lifeCycleRegistry
        }

        val refresh = SwipeRefreshOffsetLayout(context)
        refresh.addView(host, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        refresh.setOnRefreshListener {
            DSLDataLoader.loadNewData(WeakReference(pullRefreshCallback))
        }
        addView(refresh, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        refreshLayout = refresh

        holder.resultCallback = { data, isErrorReceived, isFirstLoad, isCache ->
            dslDataLoadCallback(data ?: emptyList(), isErrorReceived, isFirstLoad, isCache)
        }
        refreshScrollListener()
        eventHandler.register()

        // The cached components first, then the server's new data.
        cacheDisposable = Observable.fromCallable(EngineInitCallable.instance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeDataConsumer<Any>(this), ErrorLogConsumer.instance)
        DSLDataLoader.loadNewData(WeakReference(firstLoadCallback))
    }

    fun getCreateTime(): Long = createTime

    fun getTabIconHandler(): TabIconHandler? = HomeActivityHolder.getHomeActivity()?.switchTabHandler

    /** The layout the server picked for the home, as the home's tracking names it. */
    fun buildLayoutConfig(): JSONObject = JSONObject().apply {
        put("layout_id", DSLDataLoader.layoutId)
        put("layout_type", DSLDataLoader.layoutType)
        put("layout_track_id", DSLDataLoader.trackId)
    }

    /** Keeps the layout shown; when another layout replaces it, the list starts again at the top. */
    fun updateLayoutConfig(config: JSONObject) {
        val previous = layoutConfig
        layoutConfig = config
        if (previous != null && previous.toString() != config.toString()) {
            scrollToTop(false)
        }
    }

    /** Runs the pending scroll check once the list has laid out the new data. */
    fun loadLayoutInfo() {
        leego?.recyclerView?.post(HomeRunnable(0, this))
    }

    fun handlePendingJump() {
        if (isPendingScrollCheck) {
            isPendingScrollCheck = false
            checkCutlineScroll(this)
        }
    }

    /** The mounted RN child gets the height of the list's host. */
    fun emitParentLayoutUpdate() {
        val host = host ?: return
        val holder = leego ?: return
        host.post(RnHeightSyncTask(host, context, holder, lifeCycleRegistry))
    }

    /** Puts a fresh scroll listener on the list in place of the last one. */
    fun refreshScrollListener() {
        val recyclerView = leego?.recyclerView ?: return
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = NativeHomeScrollListener(this, OnScrollDispatchHelper()).also {
            recyclerView.addOnScrollListener(it)
        }
    }

    /** Back at the top the home tab shows its normal icon. */
    fun scrollToTop(smooth: Boolean) {
        val recyclerView = leego?.recyclerView ?: return
        isScrollingToRNCutline = true
        isPastCutline = false
        if (smooth) {
            recyclerView.smoothScrollToPosition(0)
        } else {
            recyclerView.scrollToPosition(0)
        }
        TabIconRefreshRunnable(this).run()
    }

    override fun onShow() {
        super.onShow()
        isHomeVisible = true
        dispatchLifeCycle(true)
        bus?.post(BusSupport.obtainEvent("onHomeTabVisibilityChanged", null, mapOf("visible" to "true"), null))
        checkCutlineScroll(this)
    }

    override fun onHide() {
        super.onHide()
        dispatchLifeCycle(false)
        // A home that is gone (a later home built its own engine) leaves the shown home's state and cells as they are.
        if (bus !== leego?.engine?.getService(BusSupport::class.java)) return
        isHomeVisible = false
        bus?.post(BusSupport.obtainEvent("onHomeTabVisibilityChanged", null, mapOf("visible" to "false"), null))
    }

    override fun onDestroy() {
        super.onDestroy()
        isResetting = true
        if (bus === leego?.engine?.getService(BusSupport::class.java)) isHomeVisible = false
        eventHandler.unregister()
        cacheDisposable?.dispose()
        pendingDisposable?.dispose()
        val holder = leego ?: return
        scrollListener?.let { holder.recyclerView?.removeOnScrollListener(it) }
        if (bus === holder.engine?.getService(BusSupport::class.java)) holder.resultCallback = null
    }

    private fun dispatchLifeCycle(resumed: Boolean) {
        lifeCycleRegistry.dispatching = true
        try {
            for (listener in ArrayList(lifeCycleRegistry.listeners)) {
                if (resumed) listener.onResume() else listener.onPause()
            }
        } finally {
            lifeCycleRegistry.dispatching = false
        }
    }
}
