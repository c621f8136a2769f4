/*
 * Hosts a React Native floating banner inside an engine-driven cell, as a 90dp square centred in
 * this FrameLayout. cellInited stores the props and the engine and registers a bus handler for
 * HOME_RN_CONTAINER_INITIALIZED. Either that event or any layout pass then calls
 * homeRNContainerInitialized, which loads the module once. The first layout also reports launch
 * timing and posts FLOATING_WINDOW_DID_LAYOUT. The view stays invisible until onFloatingWindowShow
 * sizes and reveals it, and onDestroy resets all state so a later event can load it again;
 * lifeCycleObserver must be assigned before a view is loaded.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.LifeCycleRegistry
import com.dalveren.app.ui.home.native_home.PauseResumeListener
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle

class ReactNativeCell : FrameLayout, ITangramViewLifeCycle {

    private var tangramEngine: TangramEngine? = null

    // React-native 相关属性
    private var moduleName: String? = null
    private var props: String? = null
    private var rnHandler: RNViewHandler? = null
    /**
     * Set after the first homeRNContainerInitialized call so later layouts and events skip
     * loading; only onDestroy clears it.
     */
    private var rnLoaded = false

    /**
     * Registered when the cell is bound and unregistered when it is unbound.
     */
    private val eventHandler: EventHandler = ReactNativeCellEventHandler_(this)

    /**
     * Bus handler that invokes homeRNContainerInitialized by name; it is registered with the
     * engine's BusSupport in cellInited.
     */
    private val homeRNContainerInitialized =
        BusSupport.wrapEventHandler(HOME_RN_CONTAINER_INITIALIZED, null, this,  "homeRNContainerInitialized")

    /**
     * 拖动浮层的触摸监听
     */
    var draggingGesture: View.OnTouchListener? = null
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Keeps the listener so onInterceptTouchEvent can also feed it events that children would
     * otherwise consume.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        draggingGesture = l
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val result = super.onInterceptTouchEvent(event)
        // The drag listener sees every intercepted event, and a true result steals the gesture
        // from the React Native children.
        return if (draggingGesture?.onTouch(this, event) == true) {
            // 拖拽事件优先级高于原本的事件拦截返回结果
            true
        } else {
            result
        }
    }

    /**
     * Guards the one-time launch report and layout event; onDestroy sets it back to true.
     */
    private var isFirstLayout = true

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (isFirstLayout) {
            // With no engine yet, this returns from onLayout entirely, so the flag stays set and
            // the load below is also skipped until a later layout.
            val engine = tangramEngine ?: return
            val busSupport: BusSupport = engine.getService(BusSupport::class.java)
            val launchInfo = ApmManager.getLaunchManager()
            // Timing is reported only if the launch manager has not already recorded the native
            // home RN load.
            if (!launchInfo.isNativeHomeRnLoaded) {
                AlphaLaunchTracker.logEnd(
                    "Home_View_Build",
                    "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeHomePageRnLoadEnd"
                )
                launchInfo.launchModuleApi?.reportNativeHomePageRnLoadEndTimeMs(
                    SystemClock.uptimeMillis()
                )
            }
            busSupport.post(BusSupport.obtainEvent(FLOATING_WINDOW_DID_LAYOUT, null, null, null))
            isFirstLayout = false
        }
        // Runs on every layout, but the rnLoaded guard makes only the first call load the module.
        homeRNContainerInitialized(null)
    }

    override fun postBindView(cell: BaseCell<out View>?) {
        eventHandler.register()
    }

    override fun postUnBindView(cell: BaseCell<out View>?) {
        Logger2.debug(TAG, "postUnBindView: ")
        eventHandler.unregister()
    }

    override fun cellInited(cell: BaseCell<out View>?) {
        setBackgroundColor(Color.TRANSPARENT)
        // Until a module is loaded the cell is hidden and emptied; onFloatingWindowShow is what
        // makes it visible.
        if (moduleName == null) {
            visibility = INVISIBLE
            removeAllViews()
        }
        props = cell?.optStringParam("props");
        tangramEngine = cell?.serviceManager as TangramEngine
        tangramEngine?.getService(BusSupport::class.java)
            ?.register(homeRNContainerInitialized)
    }

    fun homeRNContainerInitialized(event: Event?) {
        if(rnLoaded) return
        loadRN("HOME_PAGE_FLOATING_BANNER")
        rnLoaded = true
    }

    private fun loadRN(moduleName: String) {
        HomeActivityHolder.getHomeActivity()?.apply {
            // Inside apply the receiver is the home activity, so the cell's own members are
            // reached through this@ReactNativeCell; the same module name returns early without
            // rebuilding.
            if(moduleName == this@ReactNativeCell.moduleName) return
            this@ReactNativeCell.moduleName = moduleName
            removeAllViews()
            rnHandler = RNViewHandler(this, this@ReactNativeCell.moduleName, props)
            rnHandler?.mReactView?.view?.let {
                val lp = FrameLayout.LayoutParams(
                    AppUtils.dpToPx(90, context),
                    AppUtils.dpToPx(90, context)
                )
                lp.gravity = Gravity.CENTER
                addView(it, lp)
                (it as ViewGroup).clipChildren = false
                (it.getChildAt(0) as? ViewGroup)?.clipChildren = false
                clipChildren = false
                rnHandler?.onShowView()
                // 生命周期观察者未在分发时，先隐藏视图
                if (!lifeCycleObserver.dispatching) {
                    rnHandler?.onHideView()
                }
            }
        }
    }

    /**
     * Clearing moduleName, rnLoaded and isFirstLayout lets the next event or layout rebuild the
     * view and repeat the first-layout report.
     */
    fun onDestroy() {
        rnHandler?.onDestroy()
        moduleName = null
        props = null
        rnHandler = null
        rnLoaded = false
        isFirstLayout = true
        removeAllViews()
    }

    fun onFloatingBannerClose() {
        visibility = INVISIBLE
    }

    fun onFloatingWindowShow(message: FloatingWindowShowMessage) {
        // Sizes arrive in dp and are truncated before conversion, e.g. a width of 120.7 becomes
        // 120 and then dpToPx(120); a missing dimension keeps its current value.
        message.dimensions?.width?.toInt()?.let { w ->
            rnHandler?.mReactView?.view?.layoutParams?.width =
                AppUtils.dpToPx(w, context)
        }
        message.dimensions?.height?.toInt()?.let { h ->
            rnHandler?.mReactView?.view?.layoutParams?.height =
                AppUtils.dpToPx(h, context)
        }
        rnHandler?.mReactView?.view?.requestLayout()
        // Visibility change is queued after the layout request so the new size is in place when it
        // appears.
        post(object : Runnable {
            override fun run() {
                visibility = VISIBLE
            }
        })
    }

    /**
     * Must be assigned before registerViewLifeCycle or a module load, both of which read it.
     */
    lateinit var lifeCycleObserver: LifeCycleRegistry

    private var lifeCycle: PauseResumeListener? = null

    fun registerViewLifeCycle() {
        // Removing the previous listener first keeps at most one listener from this cell
        // registered across repeated calls.
        lifeCycle?.let {
            lifeCycleObserver.removeLifeCycle(it)
        }

        lifeCycle = object : PauseResumeListener {
            override fun onPause() {
                rnHandler?.onHideView();
            }

            override fun onResume() {
                rnHandler?.onShowView();
            }
        }.also {
            lifeCycleObserver.addLifeCycle(it)
        }

    }

    companion object {
        const val TAG = "ReactNativeCell"
        const val TYPE = "ReactNative"
        /**
         * Bus event name; it matches the method name given to wrapEventHandler.
         */
        const val HOME_RN_CONTAINER_INITIALIZED = "homeRNContainerInitialized"
        const val FLOATING_WINDOW_DID_LAYOUT = "FloatingWindowDidLayout"
    }
}
