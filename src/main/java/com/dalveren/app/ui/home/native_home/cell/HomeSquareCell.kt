/*
 * Shows a horizontally scrolling grid of icon shortcuts whose items, colors and sizing come from a
 * bound cell's JSON parameters, and logs click and impression events for them. On each bind,
 * postBindView picks a config, applies background and scroll bar color, extracts the items to show
 * and caps their count. It then runs adjustUIStyle to size items and rows, hands the list to the
 * inner adapter and tracks what is visible. adjustUIStyle writes mItemWidth and mIconSize, which
 * the adapter reads, so it must run before setData. Impressions are de-duplicated by position
 * through HomeSquareTracker.loggedIds, which is cleared when the home tab is reported hidden.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.plugin.x2c.ViewInflater
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.tracker.HomeSquareTracker
import com.dalveren.app.ui.home.native_home.tracker.ImpressionTrackable
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.app.ui.home.native_home.view.HomeSquareScrollBar
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.web.WebRegister
import com.dalveren.ar.R
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.util.TangramViewMetrics

/**
 * Configuration and tracking are driven by the lifecycle callbacks postBindView and postUnBindView
 * rather than by the constructors.
 */
class HomeSquareCell : FrameLayout, ITangramViewLifeCycle {
    /**
     * Icon edge length in pixels, computed in adjustUIStyle and applied by the adapter on create
     * and bind; it stays 0 until the first bind.
     */
    private var mIconSize: Int = 0
    /**
     * Item width in pixels, computed in adjustUIStyle; it stays 0 until the first bind.
     */
    private var mItemWidth: Int = 0
    private lateinit var mAdapter: HomeSquareAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mScrollBar: HomeSquareScrollBar
    private lateinit var mRoot: ViewGroup
    /**
     * Assigned only in postBindView; adapter paths that read it run only after a bind has set it.
     */
    private lateinit var config: HomeSquareCellConfig
    private var cell: BaseCell<*>? = null
    private val mFeatureToggleManager: FeatureToggleManager =
        ShopeeApplication.getInstance().appSession.featureToggleManager

    constructor(context: Context) : this(context, null)

    /**
     * Both constructors end in init(), so the views and the adapter exist before any lifecycle
     * callback arrives.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.init()
    }

    inner class HomeSquareAdapter : RecyclerView.Adapter<HomeSquareAdapter.ViewHolder>(), ImpressionTrackable {
        private val mData: MutableList<HomeSquareData> = ArrayList()
        private val viewholderLayoutParams: FrameLayout.LayoutParams
        /**
         * Builds the tracking payload from the current config, the item and its position, logs one
         * click event, then opens the item's url.
         */
        fun onItemClick(position: Int, view: View?) {
            val cellConfig = config
            val homeSquareData = mData[position]
            Logger2.log("Track click for home circle")
            val data =
                HomeSquareTracker.buildHomeSquareData(cellConfig, homeSquareData, position)
            val builder = Info.InfoBuilder.builder()
                .withTargetType("home_circle")
                .withPageSection("")
                .withPageType("home")
                .withSchemaId("event/home/home_circles_click")
            val event = TrackingEvent(Info.click(builder, data))
            UserActionV3.create(event)
                .log()
            HomeCompsHelper.openUrl(mData[position].url)
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        /**
         * start and end come from trackImpression; nothing is sent for a null view, a -1 bound, or
         * while the home view is not visible.
         */
        override fun onTrack(start: Int, end: Int, view: RecyclerView?) {
            val cellConfig = config
            val data: List<HomeSquareData> = mData
            if (view == null) {
                return
            }
            if (start == -1 || end == -1) {
                return
            }
            if (NativeHomeView.isHomeVisible) {
                val trackedPos =
                    VisibilityCalculator.getVisiblePositions(view, start, end, true)
                Logger2.log("Track impression for $start $end")
                val impressionDataList: MutableList<JsonObject> = ArrayList()
                var isNeedLog = false
                // Example: with start 0, end 4, loggedIds {0, 1} and trackedPos {0, 1, 2, 3},
                // payloads are built for 2 and 3 only, both are added to loggedIds, and position 4
                // waits for a later call.
                for (i in start..end) {
                    if (HomeSquareTracker.loggedIds.contains(i)) continue
                    // Guards against visible positions beyond the list, which would otherwise
                    // index past mData.
                    if (i >= data.size) continue
                    if (trackedPos.contains(i)) {
                        impressionDataList.add(
                            HomeSquareTracker.buildHomeSquareData(cellConfig, data[i], i)
                        )
                        HomeSquareTracker.loggedIds.add(i)
                        isNeedLog = true
                    }
                }
                // All newly seen positions go out together as one impression event instead of one
                // event per item.
                if (isNeedLog) {
                    Logger2.log("Track batch impression $impressionDataList")
                    Info.InfoBuilder.builder()
                        .withPageType("home")
                        .withTargetType("home_circle")
                        .withSchemaId("event/home/home_circles_impression")
                    // pageSection keeps its default value
                    NativeHomeTracker.sendImpressionEvent(
                        "home_circle",
                        pageType = "home",
                        schemaId = "event/home/home_circles_impression",
                        data = impressionDataList
                    )
                }
            }
        }

        /**
         * Replaces the whole list and refreshes every row; the previous items are discarded.
         */
        fun setData(data: List<HomeSquareData>) {
            mData.clear()
            mData.addAll(data)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            pos: Int
        ) {
            // The width is rewritten on every bind because the holder's layout params were set up
            // while mItemWidth may still have been 0.
            holder.itemView.apply {
                val lp = layoutParams
                if (null != lp) {
                    if (lp.width != mItemWidth) {
                        lp.width = mItemWidth
                    }
                }
            }
            // The icon is kept square, and both sides are touched only when the width differs from
            // the current mIconSize.
            holder.mIcon.layoutParams?.apply {
                if (width != mIconSize) {
                    width = mIconSize
                    height = mIconSize
                }
            }
            holder.mTitle.text = HomeSquareTracker.LocaleTitleResolver.getLocalizedTitle(mData[pos].title)
            // A config-wide textColor overrides the item color; any non-empty value must be a
            // string Color.parseColor accepts, otherwise it throws.
            if (!TextUtils.isEmpty(config.textColor)) {
                holder.mTitle.setTextColor(Color.parseColor(config.textColor))
            } else if (!TextUtils.isEmpty(mData[pos].color)) {
                holder.mTitle.setTextColor(Color.parseColor(mData[pos].color))
            }
            // The expected size is applied before the load so the view can be sized before the
            // image arrives.
            NativeHomeImageLoader.setImageSize(
                holder.mIcon,
                mData[pos].estimateWidth,
                mData[pos].estimateHeight
            )
            ImageUtils.doLoadImageUrl(holder.mIcon, mData[pos].imageUrl)
            // The listener is set again on each bind so it carries the position this holder now
            // shows.
            holder.itemView.setOnClickListener {
                onItemClick(
                    pos,
                    it
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, pos: Int): ViewHolder {
            // Inflates without attaching; the RecyclerView attaches the view itself.
            val v = ViewInflater.inflateAttach(context, R.layout.home_square_itemview, parent, false)
            v.layoutParams = viewholderLayoutParams
            val viewHolder = ViewHolder(v)
            viewHolder.mIcon.layoutParams.width = mIconSize
            viewHolder.mIcon.layoutParams.height = mIconSize
            return viewHolder
        }

        init {
            // Runs while init() builds the adapter, before any adjustUIStyle call, so it captures
            // mItemWidth as it is at that moment.
            viewholderLayoutParams = FrameLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var mTitle: TextView = view.findViewById(com.facebook.R.id.title)
            var mIcon: ImageView = view.findViewById(com.facebook.R.id.icon)
        }
    }

    /**
     * title holds the map that LocaleTitleResolver turns into display text; color is the per-item
     * text color used when the config gives none.
     */
    class HomeSquareData(
        var imageUrl: String,
        var title: Map<String, String>?,
        var url: String,
        var color: String,
        var estimateWidth: Int,
        var estimateHeight: Int
    )

    /**
     * Inflates the layout into this view and wires the grid, item spacing, adapter and scroll bar;
     * it runs once per instance.
     */
    private fun init() {
        ViewInflater.inflateAttach(context, R.layout.home_square_layout, this, true)
        mRoot = findViewById(R.id.home_square_root)
        mAdapter = HomeSquareAdapter()
        mRecyclerView = findViewById(R.id.home_square_grid)
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    // The indexed set is Rect.set(left, top, right, bottom): the first item gets a
                    // left inset of ScreenSize.spacing and the last a right inset, so the row gets
                    // side margins. With a single item, only the left inset applies.
                    outRect[ScreenSize.spacing, 0, 0] = 0
                } else if (position == parent.adapter!!.itemCount - 1) {
                    outRect[0, 0, ScreenSize.spacing] = 0
                } else {
                    outRect[0, 0, 0] = 0
                }
            }
        })
        /**
         * In a horizontal grid the span count is the number of rows; it starts at 1 and is
         * replaced in adjustUIStyle.
         */
        mRecyclerView.setLayoutManager(GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false))
        mRecyclerView.setAdapter(mAdapter)
        mScrollBar = findViewById(R.id.scrollbar)
        /**
         * The scroll bar follows scrolling through its own listener; impression tracking is added
         * separately in postBindView.
         */
        mRecyclerView.setOnScrollListener(mScrollBar.scrollListener)
    }

    override fun cellInited(cell: BaseCell<*>) {
        this.cell = cell
    }

    companion object {
        const val TYPE = "HomeSquare"
    }

    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Subscribes this view to tab visibility events through the cell's bus service; postBindView
     * calls it only while no handler is held.
     */
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null, this, "onHomeTabVisibilityChanged"
        )
        cell.serviceManager.getService(BusSupport::class.java).register(homeTabVisibilityChangeListener)
    }

    /**
     * The handler is named by string in registerHomeTabVisibilityEvent, so the method name must
     * match it. event must not be null. Visible re-tracks only while bound; any other value clears
     * logged positions, so items are logged again when the tab returns.
     */
    fun onHomeTabVisibilityChanged(event: Event?) {
        if ("true" == event!!.args.getOrDefault("visible", null)) {
            if (mIsBindingView) {
                Logger2.log("From onHomeTabVisibilityChanged")
                trackImpression()
            }
        } else {
            HomeSquareTracker.loggedIds.clear()
        }
    }

    /**
     * True from postBindView until postUnBindView.
     */
    private var mIsBindingView = false
    /**
     * Held so a rebind can remove the previous impression listener and keep only one attached.
     */
    private var mImpressionScrollListener: RecyclerView.OnScrollListener? = null
    override fun postBindView(cell: BaseCell<*>) {
        mIsBindingView = true
        val layout = cell.optJsonObjectParam("layout")
        // The server "layout" object is used only when it is present and the feature toggle is on;
        // otherwise a default config is built from plain cell params.
        config = if (layout != null && mFeatureToggleManager.isEnabledWithDefault(
                "7dbdb53e48a05c972f310729656f4c7257454ac76eaf58931283183ae4ae35f8",
                null
            )
        ) {
            HomeSquareCellConfig.fromJsonObject(layout)
        } else {
            createDefaultConfig(cell)
        }
        val backgroundImage = config.backgroundImage
        // A background image takes precedence over a color, and white is used when neither is
        // given.
        if (!TextUtils.isEmpty(backgroundImage)) {
            ImageUtils.doLoadImageUrl(object : ImageLoaderListener {
                override fun onStart() {}
                override fun onProgressUpdate(progress: Float) {}
                // Applied only on success; on failure or cancel the root keeps its earlier
                // background.
                override fun onSuccess(drawable: Drawable) {
                    mRoot.background = drawable
                }

                override fun onFailure() {}
                override fun onCancel() {}
            }, backgroundImage)
        } else {
            val backgroundColor = config.backgroundColor
            if (!TextUtils.isEmpty(backgroundColor)) {
                mRoot.setBackgroundColor(Color.parseColor(backgroundColor))
            } else {
                mRoot.setBackgroundResource(R.color.white)
            }
        }
        val progressColor = config.indicatorColor
        if (!TextUtils.isEmpty(progressColor)) {
            mScrollBar.setColor(Color.parseColor(progressColor))
        }
        val data = extractHomeSquareItems(cell)
        val displayData: MutableList<HomeSquareData> = ArrayList()
        // Caps the list at config.maxIcon; for example, with maxIcon 10 and 14 displayable items,
        // only the first 10 are shown.
        for (i in 0 until config.maxIcon) {
            if (i >= data.size) {
                break
            }
            displayData.add(data[i])
        }
        // Sizing must come before setData, because binding reads mItemWidth and mIconSize.
        adjustUIStyle(displayData.size)
        mAdapter.setData(displayData)
        Logger2.log("From postBindView")
        trackImpression()
        // Registers only once per view instance, even though postBindView runs on every bind.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
        // Removes the listener added by an earlier bind so scrolling does not trigger duplicate
        // tracking calls.
        mImpressionScrollListener?.let { mRecyclerView.removeOnScrollListener(it) }
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger2.log("From onscrolled")
                trackImpression()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        }
        mImpressionScrollListener = scrollListener
        mRecyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Reads the visible range and passes it to the adapter's onTrack.
     */
    private fun trackImpression() {
        Logger2.log("trackImpression")
        val adapter: ImpressionTrackable? = mRecyclerView.getAdapter() as ImpressionTrackable?
        val layoutManager = mRecyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so the grid set in init() takes this
        // branch.
        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            // The layout manager reports -1 when nothing is laid out, so an empty or not yet
            // measured list sends nothing.
            if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                if (adapter != null) {
                    adapter.onTrack(firstVisibleItemPosition, lastVisibleItemPosition, mRecyclerView)
                }
            }
        }
    }

    /**
     * Only the flag is cleared; the bus handler and the scroll listener stay attached.
     */
    override fun postUnBindView(cell: BaseCell<*>) {
        mIsBindingView = false
    }

    /**
     * 根据商品数量以及屏幕宽度调整UI
     *
     * @param displayCount 展示数量
     */
    private fun adjustUIStyle(displayCount: Int) {
        val screenWidth = TangramViewMetrics.screenWidth()
        val minIcon = config.minIcon
        val minIconPerRow = config.minIconPerRow
        val rowCount = config.maxRow
        // Example: minIconPerRow 5, maxRow 2, 12 items gives max(5, 6) = 6 per row and 12 / 6 = 2
        // rows, with no remainder. maxRow must not be 0, or the division throws.
        var fullScreenPerRow = minIconPerRow.coerceAtLeast(displayCount / rowCount)
        // 完全铺满所需行数
        val itemCount = (displayCount / fullScreenPerRow).coerceAtLeast(1)
        // Example: 7 items with 5 per row gives 1 row and a remainder of 2, so the per-row count
        // grows to 6.
        if (displayCount % fullScreenPerRow > 0) {
            fullScreenPerRow++
        }
        // 一屏可见的 item 数
        val itemWidth: Float = if (config.scrollable) {
            if (config.cardDisplay == 0.5f) {
                minIconPerRow - 0.5f
            } else {
                minIconPerRow.toFloat()
            }
        } else {
            fullScreenPerRow.toFloat()
        }
        // 是否可以滚动
        val scrollable = fullScreenPerRow > itemWidth
        if (scrollable) {
            // The scrolling layout removes two spacings from the screen width and the fixed layout
            // removes four, then divides the rest by the visible count.
            mItemWidth = ((screenWidth - ScreenSize.spacing * 2).toFloat() / itemWidth).toInt()
        } else {
            mItemWidth = ((screenWidth - ScreenSize.spacing * 4).toFloat() / itemWidth).toInt()
        }
        // icon adaptive
        if (itemWidth in 3.0f..5.0f) {
            mIconSize = ScreenSize.iconSize
        } else if (itemWidth < 3) {
            mIconSize = (3F / itemWidth * ScreenSize.iconSize).toInt()
        } else {
            mIconSize = (5F / itemWidth * ScreenSize.iconSize).toInt()
        }
        // Below minIcon the whole card is hidden, and the early return leaves the span count and
        // scroll bar unchanged.
        if (displayCount < minIcon) {
            mRoot.visibility = View.GONE
            return
        } else {
            mRoot.visibility = View.VISIBLE
        }
        (mRecyclerView.layoutManager as GridLayoutManager?)!!.spanCount = itemCount
        enableScrollBar(scrollable)
    }

    private fun enableScrollBar(scrollable: Boolean) {
        // Scrolling shows the bar, reserves scrollBarSpacing below the grid and allows overscroll;
        // otherwise the bar is hidden and the bottom padding is ScreenSize.spacing.
        if (scrollable) {
            mScrollBar.visibility = View.VISIBLE
            mRecyclerView.setPadding(
                mRecyclerView.paddingLeft, mRecyclerView.paddingTop, mRecyclerView.paddingRight, ScreenSize.scrollBarSpacing
            )
            mRecyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
        } else {
            mScrollBar.visibility = View.GONE
            mRecyclerView.setPadding(
                mRecyclerView.paddingLeft, mRecyclerView.paddingTop, mRecyclerView.paddingRight, ScreenSize.spacing
            )
            mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * Used when the toggle is off or no layout is sent; only the scroll bar color and background
     * come from the cell, and the card background is fixed white.
     */
    private fun createDefaultConfig(cell: BaseCell<*>): HomeSquareCellConfig {
        val scrollBarColor = cell.optStringParam("scrollBarColor")
        val cardBackgroundColor = "#ffffff"
        val homeBackgroundColor = cell.optStringParam("background")
        return HomeSquareCellConfig(
            null,
            null,
            Int.MIN_VALUE,
            Int.MAX_VALUE,
            2,
            homeBackgroundColor,
            cardBackgroundColor,
            scrollBarColor,
            true,
            0.5f,
            null,
            5
        )
    }

    private fun extractHomeSquareItems(cell: BaseCell<*>): List<HomeSquareData> {
        val result = ArrayList<HomeSquareData>()
        val array = cell.optJsonArrayParam("data")
        if (array != null) {
            for (i in 0 until array.length()) {
                val obj = array.optJSONObject(i)
                // Only entries with "display" true are kept; missing string fields come back from
                // optString as empty strings, and missing sizes as 0.
                if (obj != null && obj.optBoolean("display")) {
                    result.add(
                        HomeSquareData(
                            obj.optString("imgUrl"),
                            WebRegister.GSON.fromJson(obj.optString("title"), HashMap::class.java) as Map<String, String>?,
                            obj.optString("url"),
                            obj.optString("textColor"),
                            obj.optInt("estimate-width"),
                            obj.optInt("estimate-height")
                        )
                    )
                }
            }
        }
        return result
    }
}
