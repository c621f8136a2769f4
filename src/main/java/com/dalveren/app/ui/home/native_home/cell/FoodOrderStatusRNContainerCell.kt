/*
 * Hosts a React Native view in a bar at the bottom of the Tangram content view and slides it in or
 * out while moving a floating banner out of its way. Loading happens once, either when the bus
 * event registered in cellInited arrives or on a layout after the engine is set; loadRN then
 * builds an RNViewHandler and adds its view. Show and close messages arrive through the generated
 * handler, which is registered between postBindView and postUnBindView; onShow applies the
 * message's dp sizes before showBar runs, and onClose runs hideBar. isFoodBarShowing is shared by
 * both paths, so repeated calls only reapply the floating layout's bottom restriction.
 * lifeCycleObserver is lateinit and must be assigned before loadRN or registerViewLifeCycle runs.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.LifeCycleRegistry
import com.dalveren.app.ui.home.native_home.PauseResumeListener
import com.dalveren.app.ui.home.native_home.cell.rn.RNViewHandler
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.web.protocol.notification.Dimension
import com.dalveren.app.web.protocol.notification.FoodOrderStatusRNContainerShowMessage
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.vlayout.layout.FloatLayoutHelper

/**
 * 首页食品订单状态条容器
 */
class FoodOrderStatusRNContainerCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ITangramViewLifeCycle {

    /**
     * Name of the loaded bundle. Null means nothing is loaded, and cellInited then hides and
     * empties the container.
     */
    private var moduleName: String? = null
    /**
     * Stays true until a layout happens while tangramEngine is set; onDestroy resets it.
     */
    private var isFirstLayout = true
    private var props: String? = null
    private var tangramEngine: TangramEngine? = null
    private var rnHandler: RNViewHandler? = null
    /**
     * Makes loadRN run at most once until onDestroy clears it.
     */
    private var rnLoaded = false
    @Suppress("LateinitUsage")
    lateinit var lifeCycleObserver: LifeCycleRegistry

    private var floatingBanner: ReactNativeCell? = null
    private var floatLayoutHelper: FloatLayoutHelper? = null
    private var isFoodBarShowing = false
    /**
     * Last sizes from a show message, in dp. Negative values skip conversion, so they act as
     * layout constants such as MATCH_PARENT (-1).
     */
    private var dimensions: Dimension? = null

    // Generated handler that forwards show/close events to onShow and onClose
    private val eventHandler: EventHandler = FoodOrderStatusRNContainerCellEventHandler_(this)

    /**
     * Calls the homeRNContainerInitialized method on this object by name; cellInited registers it
     * with the engine's BusSupport.
     */
    private val homeRNContainerInitialized = BusSupport.wrapEventHandler(
        "homeRNContainerInitialized",
        null,
        this,
        "homeRNContainerInitialized"
    )

    override fun cellInited(baseCell: BaseCell<*>?) {
        setBackgroundColor(Color.TRANSPARENT)
        if (moduleName == null) {
            visibility = View.INVISIBLE
            removeAllViews()
        }
        // Must be read before loading, because loadRN passes props to RNViewHandler.
        props = baseCell?.optStringParam("props")
        tangramEngine = baseCell?.serviceManager as TangramEngine
        tangramEngine?.getService(BusSupport::class.java)?.register(homeRNContainerInitialized)
        adjustContainerState()
    }

    @Suppress("UNUSED_PARAMETER")
    fun homeRNContainerInitialized(event: Event?) {
        // Both the bus event and every qualifying onLayout call end up here, so this guard keeps
        // it to a single load.
        if (rnLoaded) return
        loadRN(bundleName = BUNDLE_NAME)
        rnLoaded = true
    }

    override fun postBindView(baseCell: BaseCell<*>?) {
        eventHandler.register()
    }

    override fun postUnBindView(baseCell: BaseCell<*>?) {
        eventHandler.unregister()
    }

    fun onShow(message: FoodOrderStatusRNContainerShowMessage) {
        initFloatBanner()
        dimensions = message.dimensions
        // Sizes change only if the React view already exists. For example, width 360 goes through
        // dpToPx, while width -1 is kept as -1.
        rnHandler?.mReactView?.view?.also { view ->
            dimensions?.width?.toInt()?.also {
                view.layoutParams.width = if (it >= 0) {
                    AppUtils.dpToPx(it, context)
                } else {
                    it
                }
            }
            dimensions?.height?.toInt()?.also {
                view.layoutParams.height = if (it >= 0) {
                    AppUtils.dpToPx(it, context)
                } else {
                    it
                }
            }
        }
        // Posted so the slide starts on a later message-loop pass, after the new layout params are
        // set.
        this.post {
            appearFoodBar(true)
        }
    }

    fun onClose() {
        initFloatBanner()
        appearFoodBar(false)
    }

    private fun adjustContainerState() {
        this.post {
            initFloatBanner()
            // Before any show message there is no height, so the post only refreshes the banner
            // reference.
            val height = dimensions?.height?.toInt() ?: return@post
            val contentBottom = (tangramEngine?.contentView?.bottom ?: 0)
            // For example, contentBottom 2000 and a height that converts to 180 px give foodBarTop
            // 1820.
            val foodBarTop = contentBottom - AppUtils.dpToPx(height, context)
            if (isFoodBarShowing) {
                visibility = View.VISIBLE
                y = foodBarTop.toFloat()
                floatingBanner?.apply {
                    // Inside apply, y and height belong to the banner. With the banner at y 1700
                    // and height 150 against foodBarTop 1820, the result is -30, so the banner is
                    // shifted up 30 px.
                    if (foodBarTop - y.toInt() - this.height < 0) {
                        FloatLayoutHelper.setTransitionY(foodBarTop - y.toInt() - this.height)
                    }
                }
            } else {
                visibility = View.INVISIBLE
                y = contentBottom.toFloat()
                FloatLayoutHelper.setTransitionY(0)
            }
        }
        adjustContainerWidth()
    }

    /**
     * Matches the container's width to the content view's width. Reassigning layoutParams makes
     * the view pick up the changed width.
     */
    private fun adjustContainerWidth() {
        this.post {
            tangramEngine?.contentView?.width?.also {
                this@FoodOrderStatusRNContainerCell.apply {
                    layoutParams.width = it
                    layoutParams = layoutParams
                }
            }
        }
    }

    private fun hideBar(floatingBannerTop: Int, foodBarTop: Int, foodBarHeight: Int) {
        if (!isFoodBarShowing) {
            floatLayoutHelper?.setBottomRestricted(0)
            return
        }
        isFoodBarShowing = false
        floatingBanner?.post {
            floatingBanner?.also {
                // If the banner's bottom is already above the bar's top, the banner is left where
                // it is. Otherwise it is animated so its bottom sits at foodBarTop + foodBarHeight
                // - helperY.
                if (floatingBannerTop + it.height < foodBarTop) {
                    return@post
                }
                val helperY = floatLayoutHelper?.y ?: 0
                it.animate().y((foodBarTop + foodBarHeight - helperY).toFloat() - it.height)
                    .start()
                FloatLayoutHelper.setTransitionY(0)
            }
        }
        floatLayoutHelper?.setBottomRestricted(0)
        // Runs once per frame until y reaches foodBarTop plus the bar height, then snaps there.
        this.post(object : Runnable {
            var x = 0

            override fun run() {
                val yListener = this@FoodOrderStatusRNContainerCell
                if (yListener.y < foodBarTop + foodBarHeight) {
                    // x=0 gives foodBarTop and x=100 gives foodBarTop + foodBarHeight, so the
                    // third run reaches the else branch and stops.
                    yListener.y = foodBarTop + (foodBarHeight / 10000f) * x * x
                    x += 100
                    this@FoodOrderStatusRNContainerCell.post(this)
                } else {
                    yListener.y = (foodBarTop + foodBarHeight).toFloat()
                }
            }
        })
    }

    private fun showBar(floatingBannerTop: Int, foodBarTop: Int, foodBarHeight: Int) {
        if (isFoodBarShowing) {
            floatLayoutHelper?.setBottomRestricted(foodBarHeight)
            return
        }
        isFoodBarShowing = true
        floatingBanner?.post {
            floatingBanner?.also {
                // from puts the banner's bottom on the bar's top. diff is negative when the banner
                // currently overlaps the bar.
                val from = foodBarTop - it.height
                val diff = foodBarTop - floatingBannerTop - it.height
                if (diff < 0) {
                    it.animate().y(from.toFloat()).start()
                    FloatLayoutHelper.setTransitionY(diff)
                }
            }
        }
        floatLayoutHelper?.setBottomRestricted(foodBarHeight)
        postDelayed(object : Runnable {
            var x = 0

            override fun run() {
                val yListener = this@FoodOrderStatusRNContainerCell
                if (yListener.y < foodBarTop) {
                    // Uses this view's own height: x=0 gives foodBarTop - height and x=100 gives
                    // foodBarTop. The first step waits 100 ms and later steps wait 10 ms.
                    yListener.y = yListener.height / 10000f * x * x + foodBarTop - yListener.height
                    x += 100
                    this@FoodOrderStatusRNContainerCell.postDelayed(this, 10)
                } else {
                    yListener.y = foodBarTop.toFloat()
                }
            }
        }, 100)
    }

    /**
     * Without dimensions there is no slide, but the width is still matched.
     */
    private fun appearFoodBar(show: Boolean) {
        val contentBottom = (tangramEngine?.contentView?.bottom ?: 0)
        val foodBarHeight = dimensions?.height?.toInt()?.let { AppUtils.dpToPx(it, context) }
        if (foodBarHeight != null) {
            val floatingBannerTop = floatingBanner?.y?.toInt() ?: 0
            // The bar's top edge is placed foodBarHeight pixels above the content view's bottom.
            val foodBarTop = contentBottom - foodBarHeight
            if (show) {
                showBar(floatingBannerTop, foodBarTop, foodBarHeight)
            } else {
                hideBar(floatingBannerTop, foodBarTop, foodBarHeight)
            }
        }
        adjustContainerWidth()
    }

    /**
     * Clears the loading state so the next layout or bus event loads the bundle again.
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

    private fun loadRN(bundleName: String) {
        (HomeActivityHolder.getHomeActivity()?.let {
            // Reloading the same bundle is skipped. The same happens when no home activity is
            // available, through the elvis return.
            if (bundleName == this@FoodOrderStatusRNContainerCell.moduleName) {
                return
            }
            this@FoodOrderStatusRNContainerCell.moduleName = bundleName
            removeAllViews()
            rnHandler = RNViewHandler(
                activity = it,
                moduleName = this@FoodOrderStatusRNContainerCell.moduleName,
                props = props
            )
            val view = rnHandler?.mReactView?.view
            // moduleName and rnHandler are already set at this point, so a later call with the
            // same bundle name returns early even though no view was added.
            if (view == null) {
                return@let null
            }
            addView(
                view,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(60, context)
                ).apply { gravity = Gravity.CENTER }
            )
            rnHandler?.onShowView()
            // The view is shown and then hidden again unless lifeCycleObserver is dispatching, so
            // it starts hidden outside of lifecycle dispatch.
            if (!lifeCycleObserver.dispatching) {
                rnHandler?.onHideView()
            }
        } ?: return)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (isFirstLayout) {
            // Layouts before cellInited sets the engine do not trigger loading. After the first
            // one that does, every layout calls through, and rnLoaded makes those calls no-ops.
            if (tangramEngine == null) return
            isFirstLayout = false
        }
        homeRNContainerInitialized(null)
    }

    /**
     * If the floating group is not a ReactNativeCell, the earlier banner and helper are kept.
     */
    private fun initFloatBanner() {
        (DSLDataLoader.tangramHolder.getFloatingWindowGroup() as? ReactNativeCell)?.let { cell ->
            floatingBanner = cell
            (cell.draggingGesture as? FloatLayoutHelper.TouchListener)?.let {
                floatLayoutHelper = it.floatLayoutHelper
            }
        }
    }

    /**
     * Removes the listener registered earlier before adding the new one, so repeated calls leave
     * one listener from this cell that forwards resume and pause to the React view.
     */
    fun registerViewLifeCycle() {
        lifeCycle?.also { lifeCycleObserver.removeLifeCycle(it) }
        lifeCycle = object : PauseResumeListener {
            override fun onResume() {
                rnHandler?.onShowView()
            }

            override fun onPause() {
                rnHandler?.onHideView()
            }
        }
        lifeCycle?.let { lifeCycleObserver.addLifeCycle(it) }
    }

    private var lifeCycle: PauseResumeListener? = null

    companion object {
        const val TYPE = "FoodOrderStatusRNContainer"
        /**
         * The bundle name loaded by homeRNContainerInitialized and compared against moduleName in
         * loadRN.
         */
        private const val BUNDLE_NAME = "HOME_PAGE_VN_FOODY_BAR"
    }
}
