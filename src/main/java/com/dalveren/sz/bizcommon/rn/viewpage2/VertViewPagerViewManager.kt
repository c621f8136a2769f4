/*
 * Exposes a vertical or horizontal pager to React Native, creating VertViewPager instances,
 * applying JavaScript props and page commands to them, and turning native page changes into
 * JavaScript events. createViewInstance stores the shared event dispatcher and attaches a page
 * listener whose callbacks dispatch scroll, state and selection events and forward them to an
 * optional viewPagerCallback. Child views added from JavaScript are searched for a RecyclerView,
 * which the pager receives; the dataSource prop then feeds that recycler's batch executor. In
 * debuggable contexts a display board overlay is shown, logged to on selection and removed when
 * the host is destroyed.
 */
package com.dalveren.sz.bizcommon.rn.viewpage2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.EventDispatcher
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.bizcommon.rn.event.TopPageScrollEvent
import com.dalveren.sz.bizcommon.rn.event.TopPageScrollStateChangedEvent
import com.dalveren.sz.bizcommon.rn.event.TopPageSelectedEvent
import com.dalveren.sz.bizcommon.rn.event.TopPageWillSelectEvent
import com.dalveren.sz.log.displayboard.DisplayBoardManager
import com.dalveren.sz.sharedcomponent.ShareChannel
import java.text.SimpleDateFormat
import java.util.Date

class VertViewPagerViewManager : ViewGroupManager<VertViewPager>() {
    /**
     * Formats the minutes, seconds and milliseconds prefix of each display board line written in
     * onPageSelected.
     */
    private val format = SimpleDateFormat("mm:ss:SSS")
    // this property will be initialized when a view instance is created
    private lateinit var eventDispatcher: EventDispatcher

    /**
     * JavaScript refers to this component by the REACT_CLASS value.
     */
    override fun getName() = REACT_CLASS

    /**
     * Returning true keeps React Native's layout from positioning the children, so the pager lays
     * out its pages itself.
     */
    override fun needsCustomLayoutForChildren() = true

    /**
     * Maps each JavaScript command name to the numeric id that receiveCommand switches on.
     */
    override fun getCommandsMap() = MapBuilder.of(
        "setPage",
        COMMAND_SET_PAGE,
        "setPageWithoutAnimation",
        COMMAND_SET_PAGE_WITHOUT_ANIMATION,
        "setScrollEnabled",
        COMMAND_SET_SCROLL_ENABLED
    )

    /**
     * Each native event name maps to the JavaScript prop that receives it; the last three keep the
     * same name on both sides.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Map<String, String>> {
        return MapBuilder.of(
            "topPageScroll",
            MapBuilder.of("registrationName", "onPageScroll"),
            "topPageScrollStateChanged",
            MapBuilder.of("registrationName", "onPageScrollStateChanged"),
            "topPageSelected",
            MapBuilder.of("registrationName", "onPageSelected"),
            "topPageWillSelect",
            MapBuilder.of("registrationName", "onPageWillSelect"),
            "didScroll",
            MapBuilder.of("registrationName", "didScroll"),
            "didScrollEnd",
            MapBuilder.of("registrationName", "didScrollEnd"),
            "didLayoutChange",
            MapBuilder.of("registrationName", "didLayoutChange")
        )
    }

    override fun receiveCommand(root: VertViewPager, commandId: Int, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        // args is dereferenced with !! for every supported command, so the commands need at least
        // one argument.
        Assertions.assertNotNull(root)
        Assertions.assertNotNull(args)
        val adapter = root.adapter
        // pagerSize is null when no adapter is set, and the range check below then ignores the
        // command.
        val pagerSize = adapter?.itemCount
        when (commandId) {
            COMMAND_SET_PAGE, COMMAND_SET_PAGE_WITHOUT_ANIMATION -> {
                val index = args!!.getInt(0)
                // Only indexes inside the adapter are accepted: with 5 items, index 4 moves the
                // pager and index 5 is dropped without an event.
                if (pagerSize != null && pagerSize > 0 && index >= 0 && index < pagerSize) {
                    setCurrentItem(root, index, commandId == COMMAND_SET_PAGE)
                    // The selection event is sent right away, without waiting for the scroll to
                    // finish.
                    eventDispatcher.dispatchEvent(TopPageSelectedEvent(root.id, index))
                }
            }
            // Only user dragging is toggled; programmatic page changes still work.
            COMMAND_SET_SCROLL_ENABLED -> root.isUserInputEnabled = args!!.getBoolean(0)
            else -> throw IllegalArgumentException(
                String.format(
                    "Unsupported command %d received by %s.",
                    commandId,
                    VertViewPagerViewManager::class.java.simpleName
                )
            )
        }
    }

    override fun createViewInstance(reactContext: ThemedReactContext): VertViewPager {
        val viewPager = VertViewPager(reactContext)
        // With saving disabled, Android does not restore the pager's state on recreation; the
        // JavaScript side's props and commands set it instead.
        viewPager.isSaveEnabled = false
        val uiManager = reactContext.getNativeModule(UIManagerModule::class.java)!!
        // Each new instance reassigns the manager-wide dispatcher, and receiveCommand and the
        // listeners below rely on this having run first.
        eventDispatcher = uiManager.eventDispatcher
        if (DisplayBoardManager.getInstance().isDebuggable(reactContext)) {
            reactContext.addLifecycleEventListener(DisplayBoardLifecycleListener(reactContext))
        }

        val pageListener: VertViewPager.PageChangeListener =
            object : VertViewPager.PageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Maps RecyclerView scroll states to the strings JavaScript receives; any
                    // other value throws.
                    val pageScrollState = when (state) {
                        RecyclerView.SCROLL_STATE_IDLE -> "idle"
                        RecyclerView.SCROLL_STATE_DRAGGING -> "dragging"
                        RecyclerView.SCROLL_STATE_SETTLING -> "settling"
                        else -> throw IllegalStateException("Unsupported pageScrollState")
                    }
                    eventDispatcher.dispatchEvent(
                        TopPageScrollStateChangedEvent(
                            viewPager.id,
                            pageScrollState
                        )
                    )
                    // The callback gets the pager's recycler view as a ReactRecyclerView, or null
                    // when none is set.
                    viewPager.viewPagerCallback?.onPageScrollStateChanged(
                        state,
                        viewPager.recyclerView as ReactRecyclerView?
                    )
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // positionOffset is the fraction from position toward the next page and is
                    // sent as given.
                    eventDispatcher.dispatchEvent(
                        TopPageScrollEvent(
                            viewPager.id,
                            position,
                            positionOffset
                        )
                    )
                    viewPager.viewPagerCallback?.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels,
                        viewPager.recyclerView as ReactRecyclerView?
                    )
                }

                override fun onPageSelected(position: Int) {
                    // The display board line is written only in debuggable contexts, and any
                    // failure is logged instead of thrown.
                    if (DisplayBoardManager.getInstance().isDebuggable(reactContext)) {
                        try {
                            DisplayBoardManager.getInstance()
                                .addLine("${format.format(Date(System.currentTimeMillis()))} onPageWillSelect index:$position")
                        } catch (t: Throwable) {
                            AppLogger.logMessage(t.message ?: "")
                        }
                    }
                    // Will-select and selected go out in this order for the same position, both
                    // after the selection has happened.
                    eventDispatcher.dispatchEvent(TopPageWillSelectEvent(viewPager.id, position))
                    eventDispatcher.dispatchEvent(TopPageSelectedEvent(viewPager.id, position))
                    viewPager.viewPagerCallback?.onPageSelected(
                        position,
                        viewPager.recyclerView as ReactRecyclerView?
                    )
                }
            }
        // Adding to the holder's list lets other listeners on the same pager stay registered.
        viewPager.listenerHolder.listeners.add(pageListener)
        if (DisplayBoardManager.getInstance().isDebuggable(reactContext)) {
            try {
                DisplayBoardManager.getInstance().show(reactContext)
            } catch (t: Throwable) {
                AppLogger.logMessage(t.message ?: "")
            }
        }
        return viewPager
    }

    /**
     * The default of -1 is what the pager receives when the prop is unset or cleared.
     */
    @ReactProp(defaultInt = -1, name = "offscreenPageLimit")
    fun set(viewPager: VertViewPager, limit: Int) {
        viewPager.offscreenPageLimit = limit
    }

    @ReactProp(name = "bizId")
    fun setBizId(viewPager: VertViewPager, bizId: String) {
        // Only the bizId "luckyVideo" installs a callback, built by the Video channel's registry
        // entry, which must exist; other values leave any existing callback in place.
        val channel = ShareChannel.Video
        if (bizId == "luckyVideo") {
            viewPager.viewPagerCallback =
                PagerRegistry.pagers[channel]!!.createCallback()
        }
    }

    /**
     * Passes [dataSource] to the batch executor of the pager's recycler view and runs it.
     */
    @ReactProp(name = "dataSource")
    fun setDataSource(viewPager: VertViewPager, dataSource: ReadableMap?) {
        "#setDataSource $dataSource".d(TAG)
        // When no recycler view has been found yet, the data source is not stored anywhere; it
        // must be set before the batch operations run.
        val recyclerView = viewPager.recyclerView as ReactRecyclerView?
        recyclerView?.batchExecutor?.rnDataSource = dataSource
        recyclerView?.batchExecutor?.executeBatchOperations()
    }

    @ReactProp(name = "orientation")
    fun setOrientation(viewPager: VertViewPager, value: String) {
        // Any value other than "vertical", including unknown strings, gives horizontal paging.
        val orientation =
            if (value == "vertical") RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
        viewPager.orientation = orientation
    }

    @ReactProp(name = "overScrollMode")
    fun setOverScrollMode(viewPager: VertViewPager, value: String) {
        // The mode is applied to the pager's first child rather than to the pager; unknown values
        // fall back to scrolling only when content exceeds the view.
        val child = viewPager.getChildAt(0)
        when (value) {
            "never" -> child.overScrollMode = View.OVER_SCROLL_NEVER
            "always" -> child.overScrollMode = View.OVER_SCROLL_ALWAYS
            else -> child.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        }
    }

    @ReactProp(defaultFloat = 0f, name = "pageMargin")
    fun setPageMargin(pager: VertViewPager, margin: Float) {
        // Example: 8 dp at density 2 gives 16 px; a page at position 1 moves 16 px and one at -0.5
        // moves -8 px.
        val pageMarginPx = PixelUtil.toPixelFromDIP(margin).toInt()
        // shift each page along the scroll axis by the margin
        pager.setPageTransformer { page, position ->
            val offset = pageMarginPx * position
            // Orientation is read each time the transformer runs, so a later orientation change
            // takes effect without resetting the margin.
            if (pager.orientation == RecyclerView.VERTICAL) {
                page.translationY = offset
            } else {
                page.translationX = offset
            }
        }
    }

    @ReactProp(name = "startPosition")
    fun setPagerStartPosition(viewPager: VertViewPager, position: Int) {
        viewPager.setStartPosition(position)
    }

    @ReactProp(defaultBoolean = false, name = "prefetchEnabled")
    fun setPrefetchEnabled(viewPager: VertViewPager, enabled: Boolean) {
        viewPager.setItemPrefetchEnabled(enabled)
    }

    @ReactProp(defaultBoolean = true, name = "scrollEnabled")
    fun setScrollEnabled(viewPager: VertViewPager, isScrollEnabled: Boolean) {
        viewPager.isUserInputEnabled = isScrollEnabled
    }

    /**
     * Each added subtree is searched before it is attached, and any RecyclerView found is passed
     * to the pager through setRecyclerView.
     */
    override fun addView(viewPager: VertViewPager, view: View?, index: Int) {
        "#addView $view at $index".d(TAG)
        // if we found a recyclerView inside this UI tree, hand it to the pager
        findRecyclerView(view)?.let { recyclerView ->
            viewPager.setRecyclerView(recyclerView)
        }
        super.addView(viewPager, view, index)
    }

    // depth-first search for the first RecyclerView in the view tree
    private fun findRecyclerView(child: View?): RecyclerView? {
        if (child == null) return null
        // Returns the first RecyclerView in depth-first child order, checking the view itself
        // before its descendants.
        if (child is RecyclerView) return child as RecyclerView
        if (child is ViewGroup) {
            val vg = child as ViewGroup
            var i = 0
            val clen = vg.childCount
            while (i <= clen) {
                // The first match found in a child's subtree ends the search.
                findRecyclerView(vg.getChildAt(i))?.let { return it }
                i++
            }
        }
        return null
    }

    /**
     * Moves [viewPager] to [current], animated when [smooth] is true.
     */
    private fun setCurrentItem(viewPager: VertViewPager, current: Int, smooth: Boolean) {
        // The posted block reassigns the current adapter to the pager after this call returns, and
        // any exception it throws is swallowed.
        viewPager.post{
            try {
                viewPager.adapter = viewPager.adapter
            } catch (e: Exception) {
                "#setCurrentItem ignored".d(TAG)
            }
        }
        // This runs before the posted block, so the page change happens with the adapter as it is
        // at this moment.
        viewPager.setCurrentItem(current, smooth)
    }

    /**
     * Removes the display board overlay when the host is destroyed.
     */
    private class DisplayBoardLifecycleListener(private val context: ThemedReactContext) :
        LifecycleEventListener {
        /**
         * Only destruction matters here; resume and pause do nothing.
         */
        override fun onHostResume() {}
        override fun onHostPause() {}
        override fun onHostDestroy() {
            if (DisplayBoardManager.getInstance().isDebuggable(context)) {
                try {
                    val board = DisplayBoardManager.getInstance()
                    // Takes the board's recycler view off its window at once.
                    board.windowManager?.removeViewImmediate(board.recyclerView)
                } catch (t: Throwable) {
                    AppLogger.logMessage(t.message ?: "")
                }
            }
            // The listener unregisters itself even when the overlay was not removed.
            context.removeLifecycleEventListener(this)
        }
    }

    companion object {
        private const val TAG = "VertViewPagerViewM"
        private const val REACT_CLASS = "VerticalViewPager"
        /**
         * These ids must match the values listed in getCommandsMap.
         */
        private const val COMMAND_SET_PAGE = 1
        private const val COMMAND_SET_PAGE_WITHOUT_ANIMATION = 2
        private const val COMMAND_SET_SCROLL_ENABLED = 3
    }
}
