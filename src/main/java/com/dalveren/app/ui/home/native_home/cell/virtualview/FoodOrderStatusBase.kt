/*
 * Drives a horizontally scrolling food-order status bar pinned to the bottom of the home screen.
 * bindView reads the cell's "data" array and lets the subclass filter it. postBindView then clears
 * earlier listeners, finds the "shpcard" scroller, wires scroll and click handling, registers a
 * countdown tick and writes tracking payloads into each item. The bar shows only while the
 * scroller's adapter holds a non-empty array. Showing or hiding the bar also moves the floating
 * banner so the two do not overlap. Across binds the instance keeps isFoodBarShowing, the closed
 * order ids and the positions already reported as impressions, which are cleared when the home tab
 * is hidden.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.app.ui.home.native_home.utils.ScrollerFlingHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.HandlerTimer
import com.dalveren.leego.support.TimerSupport
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import com.dalveren.leego.vlayout.layout.FixLayoutHelper
import com.dalveren.leego.vlayout.layout.FloatLayoutHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclasses supply the data filtering, the countdown step and reactions to tab and scroll
 * changes. This class owns layout, timers, tracking and the bar's show and hide animations.
 */
abstract class FoodOrderStatusBase : VirtualViewCell, TimerSupport.OnTickListener {

    /**
     * Set only in postBindView. Until then every service lookup made through it yields null, so
     * the timer and tab handling do nothing.
     */
    private var foodStatusCell: BaseCell<*>? = null
    var foodStatusView: View? = null
    var foodStatusData: JSONArray? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Written by the scroll listener. onTick skips the countdown while this is anything but idle,
     * so items do not change under the user's finger.
     */
    var scrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * When the bar is already showing, a rebind pins the fixed card "__food_order_status" back to
     * y = 0 through its layout helper.
     */
    override fun bindView(cell: BaseCell<*>, view: View) {
        foodStatusData = cell.extras.optJSONArray("data")
        filterFoodData()
        if(isFoodBarShowing) {
            val engine = cell.serviceManager as? TangramEngine
            val groupBasicAdapter = engine?.groupBasicAdapter
            val card = groupBasicAdapter?.getCardById("__food_order_status")
            val layoutHelper = card?.layoutHelper
            (layoutHelper as FixLayoutHelper?)?.setY(0)
        }
        // Runs at most once per instance, so the session id and the first-appear event come from
        // the first bind only.
        initSessionID()
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    /**
     * unBindAll runs before the new wiring. Without it, each rebind would add another scroll
     * listener, and the timer's isRegistered check would skip registering with the new interval.
     */
    override fun postBindView(cell: BaseCell<*>, view: View) {
        this.foodStatusCell = cell
        this.foodStatusView = view
        unBindAll(cell, view)
        initFoodStatusView(view)
        initEventBus(cell)
        initCountDownTimer(cell)
        // Runs after bindView has set sessionID, so the payloads carry it. If no home view was
        // found, they carry 0.
        appendUBTData()
    }


    override fun unBindView(cell: BaseCell<*>, view: View) {
        unBindAll(cell, view)
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }

    /**
     * A positive "countdown_interval" replaces the field. A missing, zero or negative value keeps
     * the current value, which is the default 2 or an interval from an earlier bind.
     */
    private fun initCountDownTimer(cell: BaseCell<*>) {
        val interval = cell.extras.optInt("countdown_interval")
        if (interval > 0) {
            countdownInterval = interval
        }
        val service = cell.serviceManager?.getService(TimerSupport::class.java)
        // After unBindAll has unregistered this listener, this normally registers again. Rx
        // support is switched on just before registering.
        if (service != null && !service.isRegistered(this)) {
            service.setSupportRx(true)
            service.register(
                countdownInterval,
                this,
                true
            )
        }
    }

    private fun initEventBus(cell: BaseCell<*>) {
        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)
        // The handler is created once per instance and found by the method name string. That
        // string must stay in step with onHomeTabVisibilityChanged. unBindAll does not unregister
        // it, so one registration lasts for the instance.
        if (homeTabChangedListener == null) {
            homeTabChangedListener = BusSupport.wrapEventHandler(
                "onHomeTabVisibilityChanged",
                null,
                this,
                "onHomeTabVisibilityChanged"
            )
            busSupport?.let { homeTabChangedListener?.let { it1 -> it.register(it1) } }
        }
    }

    /**
     * Reaches the native RecyclerView through virtual view "shpcard", then its Scroller, then its
     * ScrollerContainer. If any link is missing, it returns and leaves foodScrollerView as it was.
     */
    private fun initFoodStatusView(view: View) {
        val scrollerView = (view as? IContainer)?.virtualView?.findViewBaseByName("shpcard")
        val foodScrollerView = if (scrollerView != null && scrollerView is Scroller) {
            val nativeView = scrollerView.nativeView
            if (nativeView is ScrollerContainer) {
                nativeView.scrollerImp
            } else {
                null
            }
        } else {
            null
        }
        if (foodScrollerView == null) {
            return
        }
        this.foodScrollerView = foodScrollerView
        updateMultipleItemWidths(foodScrollerView)
        // Posted so the adapter setup and the show/hide check, which reads the scroller height,
        // run after the current bind pass.
        view.post {
            initFoodStatusRecyclerView(foodScrollerView)
            checkPopupFoodBar()
        }
    }

    /**
     * Exactly one item uses "item_width_1", falling back to "97.1%". Any other count, zero
     * included, uses "item_width_2", falling back to "91.2%". For example, two items get 91.2%,
     * and once one is closed the survivor widens to 97.1%.
     */
    private fun updateMultipleItemWidths(foodScrollerView: ScrollerImp) {
        val scrollRecyclerViewAdapter = foodScrollerView.adapter ?: return
        val scrollerContainer = foodScrollerView.parent as? ScrollerContainer
        if (scrollRecyclerViewAdapter.itemCount == 1) {
            scrollerContainer?.setItemWidth(foodStatusCell?.extras?.optString("item_width_1").takeIf { !it.isNullOrEmpty() } ?: "97.1%")
        } else {
            scrollerContainer?.setItemWidth(foodStatusCell?.extras?.optString("item_width_2").takeIf { !it.isNullOrEmpty() } ?: "91.2%")
        }
    }

    abstract fun filterFoodData()

    /**
     * The view is cast to IContainer only when a scroll listener exists. The listener reference is
     * cleared only if the scroller is still found. The timer unregister always runs.
     */
    private fun unBindAll(cell: BaseCell<*>, view: View) {
        if (onScrollListener != null) {
            val rnCell = view as IContainer
            val scrollerView = rnCell.virtualView.findViewBaseByName("shpcard")
            var foodScrollerView: ScrollerImp? = null
            if (scrollerView != null && scrollerView is Scroller) {
                val nativeView = scrollerView.nativeView
                if (nativeView is ScrollerContainer) {
                    foodScrollerView = nativeView.scrollerImp
                }
            }
            if (foodScrollerView != null) {
                onScrollListener?.let { it1 -> foodScrollerView.removeOnScrollListener(it1) }
                onScrollListener = null
            }
        }
        cell.serviceManager?.getService(TimerSupport::class.java)?.unregister(this)
    }

    /**
     * Refreshes the banner reference first, so the show or hide moves the current floating window.
     * The bar shows only when the adapter's data is a JSONArray with at least one item.
     */
    fun checkPopupFoodBar() {
        initFloatBanner()
        val adapter = foodScrollerView?.let { it.adapter as ScrollerRecyclerViewAdapter }
        val data = adapter?.getData()
        val useJsComponent = data as? JSONArray
        if(foodScrollerView == null || useJsComponent == null) {
            appearFoodBar(false)
        }
        else {
            appearFoodBar(useJsComponent.length() > 0)
        }
    }

    private var homeTabChangedListener: EventHandlerWrapper? = null
    private var isInitSessionID = false
    var sessionID: Long = 0L

    /**
     * The flag is set before the lookup. If tab 0 is not a NativeHomeView, sessionID stays 0 and
     * is never retried. On success it also clears removedItems, so closed orders are forgotten
     * when a session starts.
     */
    private fun initSessionID() {
        if(isInitSessionID) {
            return
        }
        isInitSessionID = true
        val nativeHomeView = HomeActivityHolder.getHomeActivity()?.homeViewController?.getTabsController()
            ?.takeIf { it.getTabCount() > 0 }
            ?.getTabCell(0) as? NativeHomeView

        if (nativeHomeView != null) {
            sessionID = nativeHomeView.getCreateTime()
            removedItems.clear()
            val trackJson = JSONObject().apply {
                put("pageType", "home")
                put("operation", "action_first_appear")
                put("pageSection", "foody_status_bar")
                put("targetType", "foody_status_bar")
                put("data", JSONObject().apply {
                    put("session_id", sessionID)
                })
            }
            NativeHomeTracker.trackViewedObjects(trackJson)
        }
    }

    /**
     * Returns the live set itself, so changes made by callers affect closeOrder's records.
     */
    fun getRemoveItems() = removedItems
    private var isFoodBarShowing: Boolean = false
    private var floatingBanner: ReactNativeCell? = null
    private var floatLayoutHelper: FloatLayoutHelper? = null

    /**
     * The floating window group becomes the banner only when it is a ReactNativeCell. Its
     * FloatLayoutHelper is reached through the dragging gesture's touch listener. Otherwise the
     * earlier references are kept.
     */
    private fun initFloatBanner() {
        val homeViewPagerAdapter = DSLDataLoader.tangramHolder?.getFloatingWindowGroup()
        val reactNativeCell = homeViewPagerAdapter as? ReactNativeCell
        if(reactNativeCell != null) {
            floatingBanner = reactNativeCell
            val draggingGesture = reactNativeCell.draggingGesture
            val touchListener = draggingGesture as? FloatLayoutHelper.TouchListener
            if (touchListener != null) {
                floatLayoutHelper = touchListener.floatLayoutHelper
            }
        }
    }


    /**
     * Calling it again while showing only reapplies the bottom restriction. The banner check is
     * posted so its height is measured. For example, footerTopY 1800, floatingY 1700 and height
     * 150 give a gap of -50, so the banner animates to y = 1650 and the transition is set to -50.
     */
    private fun showBar(floatingY: Int, footerTopY: Int, barHeight: Int) {
        if(isFoodBarShowing) {
            floatLayoutHelper?.setBottomRestricted(barHeight)
            return
        }
        isFoodBarShowing = true
        floatingBanner?.post {
            val height = floatingBanner?.height
            if (height != null) {
                val gap = footerTopY - floatingY - height
                if (gap >= 0) {
                    //no need to move up
                } else {
                    //move up
                    floatingBanner?.animate()?.y(((footerTopY - height).toFloat()))?.start()
                    FloatLayoutHelper.setTransitionY(gap)
                }
            }
        }
        floatLayoutHelper?.setBottomRestricted(barHeight)
        // The bar slides to footerTopY 100 ms later, after the banner move has been posted.
        foodStatusView?.postDelayed({
            foodStatusView?.animate()?.y(footerTopY.toFloat())?.start()
        }, 100)
    }

    /**
     * Calling it again while hidden only clears the bottom restriction. The banner moves only if
     * its bottom reaches the bar top. For example, footerTopY 1800, barHeight 200, helper y 0 and
     * height 150 give y = 1850, which puts the banner's bottom at the content bottom, 2000.
     */
    private fun hideBar(floatingY: Int, footerTopY: Int, barHeight: Int) {
        if (!isFoodBarShowing) {
            floatLayoutHelper?.setBottomRestricted(0)
            return
        }
        isFoodBarShowing = false
        floatingBanner?.post {
            this.floatingBanner?.let { cell ->
                if (cell.height + floatingY >= footerTopY) {
                    val currentY = floatLayoutHelper?.y ?: 0
                    cell.animate()
                        .y((footerTopY + barHeight - currentY).toFloat() - cell.height)
                        .start()
                    FloatLayoutHelper.setTransitionY(0)
                }
            }
        }
        floatLayoutHelper?.setBottomRestricted(0)
        // Moves the bar to footerTopY + barHeight, that is, to the content bottom and out of view.
        foodStatusView?.post {
            foodStatusView?.animate()?.y((footerTopY + barHeight).toFloat())?.start()
        }
    }

    /**
     * Visibility arrives as the string "true" in the event args. On show, a paused timer first
     * triggers a data refresh, and any registered timer is restarted. On hide, the
     * reported-impression positions are cleared so they report again later, and the timer is
     * paused. The subclass hook runs even before a view is bound.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        if (foodStatusView != null) {
            val timerSupport = foodStatusCell?.serviceManager?.getService(TimerSupport::class.java)
            if (event.args.getOrDefault("visible", null) == "true") {
                if (timerSupport != null && timerSupport.isRegistered(this)) {
                    if (timerSupport.status == HandlerTimer.TimerStatus.Paused) {
                        // update when timer paused and enter home
                        refreshFoodBar()
                    }
                    timerSupport.restart()
                }
            } else {
                dataItems.clear()
                timerSupport?.let {
                    if (it.isRegistered(this)) {
                        it.pause()
                    }
                }
            }
        }
        onHomeTabChanged(event)
    }

    /**
     * The bar's top is the engine content view's bottom minus the scroller height. For example,
     * 2000 - 200 = 1800 with barHeight 200. A missing engine or content view gives a bottom of 0.
     * Nothing happens without a scroller.
     */
    fun appearFoodBar(isAppear: Boolean) {
        var cell = foodStatusCell?.serviceManager as? TangramEngine
        var cellBottom = cell?.getContentView()?.getBottom() ?: 0
        val scrollerImp = foodScrollerView
        if (scrollerImp != null) {
            val floatingY = floatingBanner?.y?.toInt() ?: 0
            if (isAppear) {
                showBar(floatingY, cellBottom - scrollerImp.getHeight(), scrollerImp.getHeight())
            } else {
                hideBar(floatingY, cellBottom - scrollerImp.getHeight(), scrollerImp.getHeight())
            }
        }
    }

    var foodScrollerView: ScrollerImp? = null
    var countdownInterval: Int = DEFAULT_COUNTDOWN_INTERVAL
    /**
     * After the data change, a one-pixel scroll nudge fires onScrolled if the list moves. That
     * reruns onScrollerChanged and trackImpression.
     */
    fun refreshFoodBar() {
        foodScrollerView?.post {
            foodScrollerView?.adapter?.notifyDataSetChanged()
            foodScrollerView?.smoothScrollBy(1, 0)
        }
    }

    /**
     * Skips while scrolling, when the data array is empty (a null array passes this check) and
     * when the timer no longer holds this listener. onCountDown runs only while the timer status
     * is Running.
     */
    override fun onTick() {
        if(scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        if (foodStatusData?.length() == 0) {
            return
        }
        val countdownOrderFragment =
            foodStatusCell?.serviceManager?.getService(TimerSupport::class.java)
        if (countdownOrderFragment?.isRegistered(this) == false) {
            return
        }
        if (countdownOrderFragment?.status == HandlerTimer.TimerStatus.Running) {
            onCountDown()
        }
    }

    /**
     * removedItems holds the order_id of each closed item. dataItems holds adapter positions
     * already reported as impressions.
     */
    val removedItems = mutableSetOf<String>()
    private val dataItems = mutableSetOf<Int>()

    abstract fun onCountDown()

    abstract fun onHomeTabChanged(event: Event)

    abstract fun onScrollerChanged()

    /**
     * Posted so the view holder exists after layout. The holder is made non-recyclable so its
     * click handlers, which capture this position, stay on this row. Tapping an item opens its
     * link, sends a click event and then closes that item.
     */
    private fun addClickListener(imp: ScrollerImp, position: Int) {
        imp.post {
            val adapter = imp.adapter as? ScrollerRecyclerViewAdapter
            adapter ?: return@post
            val holder =
                imp.findViewHolderForAdapterPosition(position) as ScrollerRecyclerViewAdapter.MyViewHolder?
                holder ?: return@post

            holder.setIsRecyclable(false)
            holder.mViewBase?.findViewBaseByName("bar_item")?.let {
                it.nativeView?.setOnClickListener {
                    val useJsComponent = adapter.getData() as? JSONArray
                    useJsComponent?.let {
                        val item = it.optJSONObject(position)
                        item?.let {
                            // optString returns an empty string rather than null, so this block
                            // runs even when "redirect_link" is missing.
                            item.optString("redirect_link")?.let {
                                HomeCompsHelper.openUrl(it)
                                val trackJson = JSONObject().apply {
                                    put("session_id", sessionID)
                                    put("url", it)
                                }
                                NativeHomeTracker.sendClickEvent(
                                    "foody_status_bar",
                                    "foody_status_bar",
                                    pageType = "home",
                                    targetData = WebRegister.GSON.fromJson(trackJson.toString(), JsonObject::class.java)
                                        ?: BiTracker.EMPTY_DATA
                                )
                            }
                        }
                        closeOrder(it, position, imp)
                    }
                }
            }
            // The close button gets its click tracking payload through setVData. Its native click
            // sends a close_button event and removes the item.
            holder.mViewBase?.findViewBaseByName("close")?.let {
                it.setVData(
                    JSONObject().apply {
                        put("ubt", JSONObject().also { ubt ->
                            ubt.put(
                                "click", JSONObject().apply {
                                    put("pageType", "home")
                                    put("operation", "click")
                                    put("pageSection", "foody_status_bar")
                                    put("targetType", "close_button")
                                    put("data", JSONObject().apply {
                                        put("session_id", sessionID)
                                    })
                                }
                            )
                        })
                    }
                )
                it.nativeView?.setOnClickListener {
                    val useJsComponent = adapter.getData() as? JSONArray
                    useJsComponent?.let {
                        val trackJson = JSONObject().apply {
                            put("session_id", sessionID)
                        }
                        NativeHomeTracker.sendClickEvent(
                            "close_button",
                            "foody_status_bar",
                            pageType = "home",
                            targetData = WebRegister.GSON.fromJson(trackJson.toString(), JsonObject::class.java)
                                ?: BiTracker.EMPTY_DATA
                        )

                        closeOrder(it, position, imp)
                    }
                }
            }
        }
    }

    /**
     * Removes the item at position from the array in place, after recording its order_id (an empty
     * string if it has none). Widths are then recomputed. For example, with two items the first
     * close refreshes the list, and the second leaves length 0, so checkPopupFoodBar hides the
     * bar.
     */
    protected fun closeOrder(useJsComponent: JSONArray, position: Int, imp: ScrollerImp) {
        val item = useJsComponent.optJSONObject(position)
        item?.let {
            it.optString("order_id")?.let { it1 -> removedItems.add(it1) }
        }
        useJsComponent.remove(position)
        updateMultipleItemWidths(imp)
        if (useJsComponent.length() > 0) {
            refreshFoodBar()
        }
        if (useJsComponent.length() == 0) {
            // hide whole bar 
            checkPopupFoodBar()
        }
    }

    /**
     * Writes "ubt" into each object of foodStatusData in place. The click and impression payloads
     * are stored as JSON strings, and trackImpression parses the impression string back into an
     * object.
     */
    private fun appendUBTData() {
        foodStatusData?.let { dataArray ->
            for (i in 0 until dataArray.length()) {
                dataArray.optJSONObject(i)?.let { obj ->
                    obj.put("ubt", JSONObject().also { ubt ->
                        ubt.put(
                            "click", JSONObject().apply {
                                put("pageType", "home")
                                put("operation", "click")
                                put("pageSection", "foody_status_bar")
                                put("targetType", "foody_status_bar")
                                put("data", JSONObject().apply {
                                    put("session_id", sessionID)
                                    put("url", obj.optString("redirect_link"))
                                })
                            }.toString()
                        )
                        ubt.put(
                            "impression", JSONObject().apply {
                                put("pageType", "home")
                                put("operation", "impression")
                                put("pageSection", "foody_status_bar")
                                put("targetType", "foody_status_bar")
                                put("data", JSONObject().apply {
                                    put("session_id", sessionID)
                                })
                            }.toString()
                        )
                    })
                }
            }
        }
    }

    /**
     * Caps the adapter at MAX_ITEM_COUNT and clears any existing fling listener before attaching
     * ScrollerFlingHelper.
     */
    protected fun initFoodStatusRecyclerView(foodScrollerView: ScrollerImp) {
        (foodScrollerView.adapter as? ScrollerRecyclerViewAdapter)?.apply {
            setMaxItemCount(MAX_ITEM_COUNT)
            foodScrollerView.setOnFlingListener(null)
            ScrollerFlingHelper().attach(foodScrollerView)
        }
        // Without an item animator, notifyDataSetChanged after a close redraws without change
        // animations.
        foodScrollerView.itemAnimator = null
        val listener = object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrollerChanged()
                trackImpression(foodScrollerView)
            }
        }

        foodScrollerView.addOnScrollListener(listener)
        // Kept so unBindAll can detach exactly this listener.
        onScrollListener = listener
        // Reports items already visible, since no onScrolled arrives before the first scroll.
        trackImpression(foodScrollerView)
    }

    /**
     * Every scroll reattaches click handlers and recomputes widths for each position in the
     * visible range. An impression is sent once per position, and only when the position is
     * unreported, within the item count and counted visible by VisibilityCalculator.
     */
    private fun trackImpression(
        foodScrollerView: ScrollerImp,
    ) {
        val layoutManager = foodScrollerView.layoutManager
        val adapter = foodScrollerView.adapter
        if (layoutManager !is LinearLayoutManager) return

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Either index is -1 when no item is laid out. In that case nothing is tracked.
        if (first == -1 || last == -1 || adapter == null) {
            return
        }
        val visiblePositions = VisibilityCalculator.getVisiblePositions(
            foodScrollerView, first, last, true
        )
        for (i in first..last) {
            addClickListener(foodScrollerView, i)
            updateMultipleItemWidths(foodScrollerView)
            if (!dataItems.contains(i) && i < adapter.itemCount && visiblePositions.contains(i)) {
                (foodScrollerView.getData(i) as? JSONObject)?.let {
                    val ubt = it.optJSONObject("ubt") ?: JSONObject()
                    val impressionUtp = ubt.optString("impression")
                    if (!impressionUtp.isNullOrEmpty() && !TextUtils.isEmpty(impressionUtp)) {
                        NativeHomeTracker.trackViewedObjects(JSONObject(impressionUtp))
                    }
                    dataItems.add(i)
                }
            }
        }
    }

    companion object {
        const val TIME_REMAINING_MIN = "timeremaining_min"
        const val DEFAULT_COUNTDOWN_INTERVAL = 2
        /**
         * Passed to setMaxItemCount, so the bar holds at most 10 orders.
         */
        const val MAX_ITEM_COUNT = 10
    }
}
