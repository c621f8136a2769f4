/*
 * Builds and configures the Leego Tangram engine that renders the native home page, and holds the
 * views and flags the home list shares with it. initEngine registers cell types and view-holder
 * creators on a builder and builds the engine. It then wires UBT reporting, click, error, card and
 * banner supports onto the engine, and reports launch timings around the whole sequence. One
 * LeegoUbtReporterDelegate receives the tab-visibility bus event, impression data and virtual-view
 * events. NativeHomeInterceptRecyclerView and NativeHomeScrollListener read and write isScrolling,
 * isTouchLocked and scrollMonitor, and call getFloatingWindowGroup to route touches to the
 * floating window.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.os.SystemClock
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.apm.ApmManager.LaunchManager as LuBanLaunchInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.ui.home.native_home.NestedScrollCoordinator
import com.dalveren.app.ui.home.native_home.NativeHomeNestedScrollLayout
import com.dalveren.app.ui.home.native_home.cell.BottomCorSimpleImgView
import com.dalveren.app.ui.home.native_home.cell.CampaignTopCell
import com.dalveren.app.ui.home.native_home.cell.FixHomeCampaignView
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell
import com.dalveren.app.ui.home.native_home.cell.HomeCampaignSectionHeader
import com.dalveren.app.ui.home.native_home.cell.HomeSquareCell
import com.dalveren.app.ui.home.native_home.cell.HorizontalRecyclerView
import com.dalveren.app.ui.home.native_home.cell.NativeHomeSectionHeader
import com.dalveren.app.ui.home.native_home.cell.SearchBarCell
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView
import com.dalveren.app.ui.home.native_home.cell.WalletBarViewContainer
import com.dalveren.app.ui.home.native_home.cell.nested_recycle.NestedRecyclerViewHolderCreator
import com.dalveren.app.ui.home.native_home.cell.rn.FoodOrderStatusRNContainerCreator
import com.dalveren.app.ui.home.native_home.cell.rn.RNFloatingWindowCreator
import com.dalveren.app.ui.home.native_home.engine.delegate.ImpressionDataListener
import com.dalveren.app.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate
import com.dalveren.app.ui.home.native_home.engine.delegate.UbtClickEventProcessor
import com.dalveren.app.ui.home.native_home.monitor.FirstScreenMonitor
import com.dalveren.app.ui.home.native_home.perf.HomePerfTracker
import com.dalveren.app.ui.home.native_home.support.HomeClickSupport
import com.dalveren.app.ui.home.native_home.support.HomeInternalErrorSupport
import com.dalveren.app.util.DisposableHolder
import com.dalveren.ar.R
import com.dalveren.impression.ImpressionTracker
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.leego.TangramBuilder
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.BannerSupport
import com.dalveren.leego.support.CardSupport
import com.dalveren.leego.support.InternalErrorSupport
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.event.EventManager
import com.dalveren.leego.vlayout.extend.PerformanceMonitor

import java.util.concurrent.atomic.AtomicBoolean

import unnamed.LeegoEventListener
import unnamed.VirtualViewEventProcessor

class NativeHomeEngine {

    companion object {
        /**
         * Process-wide switch read by getFloatingWindowGroup: true looks up the floating window on
         * homeLinearLayout, false on homeFrame. Because it lives in the companion object, it
         * affects every engine instance.
         */
        val useAltHomeHost: AtomicBoolean = AtomicBoolean(false)
    }
    /**
     * Holds the banner selection subscription made in initEngine.
     */
    private val disposables = DisposableHolder()
    private val pendingActions = mutableListOf<() -> Unit>()
    /**
     * A single reporter shared by the bus handler, the impression tracker's listener and both
     * LeegoEventListener registrations, so all UBT events reach the same object.
     */
    private val ubtReporterDelegate = LeegoUbtReporterDelegate()

    /**
     * Keeps the fully configured builder from the last initEngine call.
     */
    private var builder: TangramBuilder.InnerBuilder? = null
    @JvmField
    var engine: TangramEngine? = null
    var engineHelper: NativeHomeEngineHelper? = null
    var nestedRecyclerViewCreator: NestedRecyclerViewHolderCreator? = null
    var rnFloatingWindowCreator: RNFloatingWindowCreator? = null
    var foodOrderStatusCreator: FoodOrderStatusRNContainerCreator? = null
    var homeFrame: NestedScrollCoordinator? = null
    @JvmField
    var homeLinearLayout: NativeHomeNestedScrollLayout? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    /**
     * Set by NativeHomeInterceptRecyclerView when it is created with monitoring enabled; stays
     * null otherwise.
     */
    var scrollMonitor: FirstScreenMonitor? = null
    @Volatile
    var isReady = false
    /**
     * Written by NativeHomeScrollListener and true only while the list is settling. It is read
     * when deciding whether to hand touches to the floating window.
     */
    var isScrolling = false
    /**
     * When true, NativeHomeInterceptRecyclerView intercepts every touch event, so no child view
     * receives any.
     */
    var isTouchLocked = false

    var resultCallback: ((data: List<Card>?, isSystemReady: Boolean, isSuccess: Boolean, isCache: Boolean) -> Unit)? = null

    /**
     * Returns the view group stored under the rn_floating_window tag of the host chosen by
     * useAltHomeHost. It yields null when that host is null, has no such tag, or the tag is not a
     * ViewGroup.
     */
    fun getFloatingWindowGroup(): ViewGroup? {
        val tag = if (useAltHomeHost.get()) {
            homeLinearLayout?.getTag(R.id.rn_floating_window)
        } else {
            homeFrame?.getTag(R.id.rn_floating_window)
        }
        return tag as? ViewGroup
    }

    /**
     * Must run before engine or engineHelper are used, since both stay null until here. Each call
     * builds and assigns a new engine and registers fresh listeners on it, while creators that are
     * already set are reused.
     */
    fun initEngine() {
        val luBanLaunchManager: LuBanLaunchInfo = ApmManager.getLaunchManager()
        AlphaLaunchTracker.start(
            "Engine_Load_init",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onNativeHomeEngineInitStart"
        )
        // The start and end reports both use uptimeMillis, so the two stamps come from the same
        // clock.
        luBanLaunchManager.launchModuleApi?.reportNativeHomeEngineInitStartTimeMs(SystemClock.uptimeMillis())
        // Guarded so a second initEngine call does not restart a trace that is already running.
        if (!HomePerfTracker.performanceTrace.value.started) {
            HomePerfTracker.performanceTrace.value.start()
        }

        // The creators are filled in before the builder chain because the chain registers the
        // ReactNative, FoodOrderStatusRNContainer and childRecyclerView types only when their
        // creator is non-null.
        if (nestedRecyclerViewCreator == null) {
            nestedRecyclerViewCreator = NestedRecyclerViewHolderCreator()
        }
        if (rnFloatingWindowCreator == null) {
            rnFloatingWindowCreator = RNFloatingWindowCreator()
        }
        if (foodOrderStatusCreator == null) {
            foodOrderStatusCreator = FoodOrderStatusRNContainerCreator()
        }
        // Each string is the cell type key used by card data. Concrete view classes are registered
        // directly, while the three BaseCell types get their views from the matching creator.
        val builder = TangramBuilder.newInnerBuilder(ShopeeApplication.get())
            .apply { setPerformanceMonitor(PerformanceMonitor()) }
            .apply { registerCell("10", SimpleImgView::class.java) }
            .apply { registerCell("11", BottomCorSimpleImgView::class.java) }
            .apply {
                rnFloatingWindowCreator?.let { creator ->
                    registerCell(
                        "ReactNative",
                        BaseCell::class.java,
                        creator
                    )
                }
            }
            .apply {
                foodOrderStatusCreator?.let { creator ->
                    registerCell(
                        "FoodOrderStatusRNContainer",
                        BaseCell::class.java,
                        creator
                    )
                }
            }
            .apply { registerCell("fixHomeCampaign", FixHomeCampaignView::class.java) }
            .apply { registerCell("SearchBar", SearchBarCell::class.java) }
            .apply { registerCell("HomeSquare", HomeSquareCell::class.java) }
            .apply { registerCell("FreshSales", FlashSalesCell::class.java) }
            .apply {
                nestedRecyclerViewCreator?.let { creator ->
                    registerCell(
                        "childRecyclerView",
                        BaseCell::class.java,
                        creator
                    )
                }
            }
            .apply {
                registerCell(
                    "sectionHeader",
                    NativeHomeSectionHeader::class.java
                )
            }
            .apply { registerCell("CampaignSectionHeader", HomeCampaignSectionHeader::class.java) }
            .apply { registerCell("HRV", HorizontalRecyclerView::class.java) }
            .apply { registerCell("walletBarView", WalletBarViewContainer::class.java) }
            .apply { registerCell("TYPE_CAMPAIGN_TOP", CampaignTopCell::class.java) }
            .also { this.builder = it }


        // The engine is built from the builder after every cell type has been registered on it.
        engine = builder.build()
        // The cells load their pictures through ImageUtils, which drops each load until it has this setter.
        ImageUtils.setImageSetter(NativeHomeImageLoader)
        engine?.apply {
            // 注册 UBT 上报所需的总线事件、曝光与点击监听
            val delegate = this@NativeHomeEngine.ubtReporterDelegate
            // Subscribes the delegate to the onHomeTabVisibilityChanged bus event and names its
            // method of the same name as the action.
            val wrapper: EventHandlerWrapper = BusSupport.wrapEventHandler(
                "onHomeTabVisibilityChanged",
                null,
                delegate,
                "onHomeTabVisibilityChanged"
            )
            getService(BusSupport::class.java).register(wrapper)
            val impressionTracker = getService(ImpressionTracker::class.java)
            // The delegate receives the tracker first. The tracker then gets an interceptor and a
            // listener that forwards impression data to the same delegate.
            delegate.impressionManager = impressionTracker
            impressionTracker.addInterceptor(ImpressionInterceptor())
            impressionTracker.listener = ImpressionDataListener(delegate)
            // Event type 0 goes to UbtClickEventProcessor. Types 10 and 11 go to two
            // LeegoEventListener instances built with 0 and 1, and both report through the shared
            // delegate.
            getService(VafContext::class.java).eventManager.register(0, UbtClickEventProcessor)
            val eventManager: EventManager = getService(VafContext::class.java).eventManager
            eventManager.register(10, LeegoEventListener(0, delegate))
            eventManager.register(11, LeegoEventListener(1, delegate))
        }

        engineHelper = engine?.let { NativeHomeEngineHelper(it) }
        engine?.addSimpleClickSupport(HomeClickSupport())
        engine?.register(InternalErrorSupport::class.java, HomeInternalErrorSupport())
        engine?.register(CardSupport::class.java, TopCropBackgroundCardSupport())
        engine?.layoutManager?.setFixOffset(0, 0, 0, 0)

        // Selection changes of the landing_page_banners_1 banner are passed to
        // PositionTrackingConsumer, and the subscription is kept in disposables.
        val bannerSupported = BannerSupport()
        engine?.register(BannerSupport::class.java, bannerSupported)
        disposables.add(
            bannerSupported
                .observeSelected("landing_page_banners_1").subscribe(PositionTrackingConsumer)
        )
        // Adds the processors to the helper held by DSLDataLoader.tangramHolder, not to this
        // instance's engineHelper. Nothing is added when that helper is null.
        DSLDataLoader.tangramHolder.engineHelper?.apply {
            cellProcessors.add(VirtualViewEventProcessor.LONG_CLICK_PROCESSOR)
        }
        DSLDataLoader.tangramHolder.engineHelper?.apply {
            nativeProcessors.add(VirtualViewEventProcessor.CLICK_PROCESSOR)
        }
        val luBanLaunchInfo: LuBanLaunchInfo = ApmManager.getLaunchManager()
        luBanLaunchInfo.launchModuleApi?.reportNativeHomeEngineInitEndTimeMs(SystemClock.uptimeMillis())
        // Stopped only once, matching the guarded start above.
        if (!HomePerfTracker.performanceTrace.value.stopped) {
            HomePerfTracker.performanceTrace.value.stop()
        }
        AlphaLaunchTracker.end(
            "Engine_Load_init",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onNativeHomeEngineInitEnd"
        )
    }
}
