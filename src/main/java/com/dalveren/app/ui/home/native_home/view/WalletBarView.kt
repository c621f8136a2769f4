/*
 * Turns layoutConfig into a horizontal row of wallet item views, one view class per sectionId,
 * with 1dp dividers between them. fitItemWidths then sets each item's width from the screen width.
 * If the items don't fit while getWalletAmount() is 14, it calls setAllStatus(12) and rebuilds the
 * whole row. The view and its presenter share state: presenter.data points back here, and
 * postBindView reads presenter.walletBarMapping and presenter.buildUiData. Binding parses the
 * balance, rebuilds the row when the config changes, submits a tracking task and registers the
 * visibility handler. Unbinding unregisters the handler.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.tracker.WalletTrackingHelper
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.threadpool.ThreadPoolHelper
import com.dalveren.threadpool.PoolType as ThreadPoolType

/**
 * Native wallet bar view: a horizontal row of wallet items separated by 1dp dividers,
 * on a white background with rounded corners.
 */
class WalletBarView(context: Context) : LinearLayout(context), ITangramViewLifeCycle {
    
    /**
     * init and cellInited set presenter.data to this view; postBindView reads it back through
     * presenter.data.
     */
    lateinit var presenter: WalletBarPresenter
    /**
     * Stays null until postBindView assigns it; buildItemViews, fitItemWidths and
     * measureContentWidth dereference it with !!, so they must run after that.
     */
    var layoutConfig: WalletBarUIData? = null
    lateinit var userInfo: UserInfo
    /**
     * Index-aligned with layoutConfig.list; buildItemViews replaces the list on every build.
     */
    @JvmField
    var items: MutableList<WalletView>? = null
    
    /**
     * Registered with BusSupport on each bind and unregistered on unbind; it routes the visibility
     * event to onHomeTabVisibilityChanged.
     */
    lateinit var eventHandler: EventHandlerWrapper
    
    /**
     * Returns a 1dp wide, full-height grey line with 14dp top and bottom margins.
     */
    fun createDivider(): View {
        val view = View(context)
        val params = LayoutParams(Style.dp2px(1.0), LayoutParams.MATCH_PARENT)
        view.layoutParams = params
        view.setBackgroundColor(Color.parseColor("#EBEBEB"))
        params.setMargins(0, Style.dp2px(14.0), 0, Style.dp2px(14.0))
        view.layoutParams = params
        return view
    }
    
    /**
     * Builds the actual View structure based on the current layoutConfig
     */
    fun buildItemViews() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        
        // Clearing the old children and the old list first keeps a rebuild from stacking duplicate
        // items.
        this.removeAllViews()
        this.items = ArrayList()
        
        val uiData = layoutConfig!!
        val componentList = uiData.list
        // Used as the index of the last item; an empty list gives -1 and the loop does not run.
        val dividerCount = componentList.size - 1
        
        for (c in componentList.indices) {
            val component = componentList[c]
            var margin = Style.dp2px(6.0)
            var side = Style.dp2px(6.0)
            var itemLp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            
            val sectionId = component.sectionId
            val walletItem: WalletView
            
            // The "57" item gets a fixed 24dp square; any unlisted sectionId falls back to a plain
            // WalletView.
            when (sectionId) {
                "57" -> {
                    itemLp = LinearLayout.LayoutParams(Style.dp2px(24.0), Style.dp2px(24.0))
                    walletItem = WalletBarImageItem(context, this)
                }
                "60" -> {
                    walletItem = WalletBarRedDotItem(context, this)
                }
                "45" -> {
                    walletItem = WalletBarDefaultItem(context, this)
                }
                "43" -> {
                    walletItem = WalletBarLabelItem(context, this)
                }
                else -> {
                    walletItem = WalletView(context, this)
                }
            }
            
            // The start margin is margin and the end margin is side; both default to 6dp. With few
            // items, every item gets 14dp on both sides. Otherwise the first item gets a 12dp
            // start and the last a 12dp end. Example: four items, no QR, not few: (12,6), (6,6),
            // (6,6), (6,12).
            if (!uiData.hasQrItem()) {
                if (uiData.hasFewItems()) {
                    margin = Style.dp2px(14.0)
                    side = margin
                } else {
                    if (c == 0) {
                        margin = Style.dp2px(12.0)
                    } else if (c == dividerCount) {
                        side = Style.dp2px(12.0)
                    }
                }
            } else if (uiData.hasFewItems()) {
                margin = Style.dp2px(14.0)
                side = margin
            } else {
                // With a QR item, the first item gets 12dp on both sides, not only at its start.
                if (c == 0) {
                    margin = Style.dp2px(12.0)
                    side = margin
                } else if (c == dividerCount) {
                    side = Style.dp2px(12.0)
                }
            }
            
            itemLp.setMargins(margin, 0, side, 0)
            walletItem.layoutParams = itemLp
            items!!.add(walletItem)
        }
        
        var firstItemIndex = 0
        // Assumes the QR item sits at index 0. With more than one item, both paths place one
        // divider between each pair of neighbours.
        if (uiData.hasQrItem()) {
            this.addView(items!![0])
            firstItemIndex = 1
            this.addView(createDivider())
        }
        
        for (i in firstItemIndex ..< componentList.size) {
            this.addView(items!![i])
            if (i != componentList.size - 1) {
                this.addView(createDivider())
            }
        }
        
        applyPadding()
        
        // White background with 4dp rounded corners
        val container = GradientDrawable()
        container.setColor(-1)
        container.setCornerRadius(Style.dp2px(4.0).toFloat())
        this.setBackground(container)
        
        applyPadding()
        // The cast requires FrameLayout.LayoutParams or null; any other params type throws
        // ClassCastException.
        applyLayoutMargins()
    }
    
    /**
     * Rebuilds all items, intended to be called when layoutConfig is updated.
     */
    fun rebuildItems() {
        // fitItemWidths may call rebuildItems itself and return false. In that case only the
        // nested call posts WalletMinLinesUpdater. Any exception is printed, which can leave a
        // half-built row.
        try {
            buildItemViews()
            val uiData = layoutConfig!!
            val items2 = items
            
            // Relies on buildItemViews having created exactly one item per list entry, in the same
            // order.
            for (i in 0..<uiData.list.size) {
                val v = items2!![i]
                v.itemData = uiData.list.get(i)
                v.applyInactiveStyle()
            }
            
            if (fitItemWidths()) {
                this.post(WalletMinLinesUpdater(this))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
    
    fun applyLayoutMargins() {
        val currentParams = getLayoutParams() as FrameLayout.LayoutParams?
        if (currentParams != null) {
            // Get existing layout params and override margins
            currentParams.topMargin = Style.dp2px(6.0)
            currentParams.bottomMargin = Style.dp2px(6.0)
            currentParams.leftMargin = Style.dp2px(6.0)
            currentParams.rightMargin = Style.dp2px(6.0)
            this.setLayoutParams(currentParams)
        }
    }
    
    fun applyPadding() {
        setPadding(Style.dp2px(0.0), Style.dp2px(1.0), Style.dp2px(0.0), Style.dp2px(1.0))
    }
    
    /**
     * Hides the red dot of the red dot item and remembers that it was hidden.
     */
    fun hideRedDot() {
        // Marks the voucher as seen on the mapping, then hides the first red dot item's dot. If
        // there is no such item, only the flag is set.
        val balanceManager = presenter.walletBarMapping
        balanceManager.seenVoucher = true
        balanceManager.setSeenVoucher(true)
        var redDotItem: WalletBarRedDotItem? = null
        for (itemView in items!!) {
            if (itemView is WalletBarRedDotItem) {
                redDotItem = itemView
                break
            }
        }
        if (redDotItem != null) {
            redDotItem.redDotImage.visibility = View.GONE
        }
    }
    
    /**
     * Returns true once widths are applied. Returns false when it has already switched to status
     * 12 and rebuilt, in which case the caller must stop.
     */
    fun fitItemWidths(): Boolean {
        val uiData = layoutConfig!!
        val itemViews = this.items!!
        val availableWidth: Int
        val spaceWidth: Int
        
        if (uiData.hasFewItems()) {
            val marginStartEnd = Style.dp2px(6.0)
            val paddingStartEnd = Style.dp2px(6.0)
            val imageSize = Style.dp2px(24.0)
            // 间距
            val space = Style.dp2px(14.0)
            val lineWidth = Style.dp2px(1.0)
            
            // Uses the full display width, not this view's measured width.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            val contentWidth = screenWidth - (marginStartEnd * 2) - (paddingStartEnd * 2)
            // Example in the few-items case, if dp2px(1.0) is 3 px on a 1080 px screen: content is
            // 1080 - 36 - 36 = 1008. Without QR, available is 1002 and space is 168, so totalWidth
            // is 834. Three non-image items then get 278 each.
            if (uiData.hasQrItem()) {
                // 有码
                availableWidth = contentWidth - imageSize - (lineWidth * 3)
                spaceWidth = space * 6
            } else {
                availableWidth = contentWidth - (lineWidth * 2)
                spaceWidth = space * 4
            }
        } else {
            val marginStartEnd = Style.dp2px(6.0)
            val paddingStartEnd = Style.dp2px(6.0)
            val labelSpace = Style.dp2px(12.0)
            val imageSize = Style.dp2px(24.0)
            val space = Style.dp2px(6.0)
            val lineWidth = Style.dp2px(1.0)
            
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            if (uiData.hasQrItem()) {
                // 有码
                availableWidth = screenWidth - (marginStartEnd * 2) - (paddingStartEnd * 2) -
                    (Style.dp2px(12.0) * 2) - labelSpace - imageSize - (lineWidth * 3)
                spaceWidth = space * 5
            } else {
                availableWidth = screenWidth - (marginStartEnd * 2) - (paddingStartEnd * 2) -
                    Style.dp2px(12.0) - labelSpace - (lineWidth * 2)
                spaceWidth = space * 4
            }
        }
        
        val totalWidth = availableWidth - spaceWidth
        // Image items are left out of the split. If countExcluding returns 0, the integer division
        // throws ArithmeticException, and rebuildItems catches it.
        var itemWidth = totalWidth / uiData.countExcluding(arrayOf("57"))
        var labelItemDevideSpace = itemWidth
        
        // Equal widths are only adjusted for logged-in users; otherwise every non-image item,
        // including the label, gets itemWidth.
        val businessOrRegionLabel = userInfo.isLoggedIn
        if (businessOrRegionLabel) {
            val customLabel = if (!uiData.hasFewItems() && uiData.list.any { it.sectionId == "43" }) {
                uiData.findByType("43")
            } else {
                null
            }
            // The label's needed width is its resetState() result plus 4dp plus (getWalletAmount()
            // + 2)dp.
            if (customLabel != null && !customLabel.isConfiguredBalance) {
                val labelAreaSize = Style.dp2px(73.0)
                var labelItemView: WalletBarLabelItem? = null
                for (viewLoop in itemViews) {
                    if (viewLoop is WalletBarLabelItem) {
                        labelItemView = viewLoop
                        break
                    }
                }
                val magicAdd = Style.dp2px((uiData.getWalletAmount() + 2).toDouble())
                // The !! holds because buildItemViews builds every "43" component as a
                // WalletBarLabelItem.
                labelItemDevideSpace = labelItemView!!.resetState() + (Style.dp2px(4.0) + magicAdd)
                
                if (labelItemDevideSpace > itemWidth) {
                    // The required size for the labelArea exceeds the default "equal width"
                    itemWidth = (totalWidth - labelItemDevideSpace) / uiData.countExcluding(arrayOf("57", "43"))
                    val contentMinWidth = measureContentWidth()
                    
                    // Falls back only when getWalletAmount() is 14 and the items are narrower than
                    // labelAreaSize or than measureContentWidth().
                    if (!(itemWidth >= labelAreaSize && itemWidth >= contentMinWidth ||
                            uiData.getWalletAmount() != 14)) {
                        // Items don't fit: shrink to the smaller size and rebuild
                        uiData.setAllStatus(12)
                        rebuildItems()
                        return false
                    }
                    
                    // For other amounts, narrow items are widened to 73dp and the shortfall comes
                    // off the label. Example: 73dp = 219 px, itemWidth 200, three items: the label
                    // loses 19 × 3 = 57.
                    if (itemWidth < labelAreaSize) {
                        var moreWidthNeeded = labelAreaSize - itemWidth
                        moreWidthNeeded *= uiData.countExcluding(arrayOf("57", "43"))
                        labelItemDevideSpace -= moreWidthNeeded
                        itemWidth = labelAreaSize
                    }
                } else {
                    // Required size for minItemWidth is less than the default "equal width"
                    if (itemWidth < measureContentWidth() &&
                        uiData.getWalletAmount() == 14) {
                        uiData.setAllStatus(12)
                        rebuildItems()
                        return false
                    }
                    // The label fits inside the equal share, so it takes that same share.
                    labelItemDevideSpace = itemWidth
                }
            } else {
                // The max width of all items other than the image item
                val minItemWidth = Style.dp2px(4.0) + Style.dp2px((uiData.getWalletAmount() + 2).toDouble())
                var maxItemWidth = 0
                for (viewLoop in itemViews) {
                    if (viewLoop !is WalletBarImageItem) {
                        maxItemWidth = Math.max(viewLoop.resetState() + minItemWidth, maxItemWidth)
                    }
                }
                itemWidth = totalWidth / uiData.countExcluding(arrayOf("57"))
                
                if (itemWidth < maxItemWidth &&
                    uiData.getWalletAmount() == 14) {
                    uiData.setAllStatus(12)
                    rebuildItems()
                    return false
                }
                labelItemDevideSpace = itemWidth
            }
        }
        
        // Sets weight to 0 so the fixed widths are final; image items keep their 24dp size.
        for (count in itemViews.indices) {
            val itemWalletView = itemViews[count]
            if (itemWalletView !is WalletBarImageItem) {
                val itemLp = itemWalletView.getLayoutParams() as LinearLayout.LayoutParams
                itemLp.weight = 0f
                if (itemWalletView is WalletBarLabelItem) {
                    itemLp.width = labelItemDevideSpace
                } else {
                    itemLp.width = itemWidth
                }
                itemWalletView.setLayoutParams(itemLp)
            }
        }
        return true
    }
    
    /**
     * Returns the widest item that is neither image nor label, using resetState() plus 4dp plus
     * (getWalletAmount() + 2)dp; returns 0 when there is no such item. Each call runs resetState()
     * on those items again.
     */
    fun measureContentWidth(): Int {
        val num2 = layoutConfig!!.getWalletAmount()
        val anotherAmount = Style.dp2px((num2 + 2).toDouble()) + Style.dp2px(4.0)
        var maxValueH = 0
        val childView = this.items
        
        for (index in 0..<childView!!.size) {
            val childItemView = childView[index]
            if (childItemView !is WalletBarImageItem &&
                childItemView !is WalletBarLabelItem) {
                maxValueH = Math.max(childItemView.resetState() + anotherAmount, maxValueH)
            }
        }
        return maxValueH
    }
    
    /**
     * Re-links the presenter to this view whenever the cell is initialised.
     */
    override fun cellInited(baseCell: BaseCell<*>) {
        presenter.data = this
        presenter.onStop()
    }
    
    fun onHomeTabVisibilityChanged(event: Event) {
        // Only the exact string "true" counts as visible; a missing argument or any other value
        // resets componentTracked.
        val visible = event.args.getOrDefault("visible", null)
        if ("true" == visible) {
            val itemView = this.items
            val list = ArrayList<JsonObject>()
            
            for (itemViewLoop in itemView!!) {
                // Collects one tracking object per item, in display order.
                list.add(itemViewLoop.getUITrackingData())
            }
            
            WalletTrackingHelper.trackComponentImpressions(list)
        } else {
            WalletTrackingHelper.componentTracked = false
        }
    }
    
    override fun postBindView(baseCell: BaseCell<*>) {
        val poolType = ThreadPoolType.Cache
        presenter.cell = baseCell
        try {
            // A failure while parsing "data1" is logged, and the rest of binding still runs.
            if (baseCell.hasParam("data1")) {
                val walletCoinBalanceJson = baseCell.optJsonObjectParam("data1")
                if (walletCoinBalanceJson != null) {
                    val walletCoinBalance = presenter.walletBarMapping.parseWalletCoinBalance(walletCoinBalanceJson)
                    presenter.walletBarMapping.updateVoucherDispatch(walletCoinBalance)
                    presenter.walletBarMapping.coinBalance = walletCoinBalance
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
        val walletBarView = presenter.data!!
        val uiData = presenter.buildUiData(baseCell)
        // Rebuilds only when the new config is not equal to the current one, so rebinding the same
        // data keeps the existing views.
        if (uiData != walletBarView.layoutConfig) {
            walletBarView.layoutConfig = uiData
            walletBarView.rebuildItems()
        }
        
        val cacheHelper = ThreadPoolHelper<Any>()
        cacheHelper.poolType = poolType
        val singleHelper = ThreadPoolHelper<Any>()
        singleHelper.poolType = ThreadPoolType.Single
        var ioTask = cacheHelper
        // The first pool type runs on the single-thread pool
        if (poolType.ordinal == 0) {
            ioTask = singleHelper
        }
        ioTask.task = WalletBarTrackingTask(this)
        ioTask.submit()
        
        // Paired with the unregister call in postUnBindView.
        baseCell.serviceManager.getService(BusSupport::class.java).register(eventHandler)
    }
    
    override fun postUnBindView(baseCell: BaseCell<*>) {
        // Requires presenter.eventBinder to be set; a null value throws here before the bus
        // unregister call runs.
        presenter.eventBinder!!.unregister()
        
        baseCell.serviceManager.getService(BusSupport::class.java).unregister(eventHandler)
    }
    
    init {
        // The last argument matches the handler method's name, so renaming
        // onHomeTabVisibilityChanged means changing this string too.
        this.eventHandler = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        
        val homeComponent = HomeActivityHolder.homeActivityRef?.get()?.homeComponent
        // Throws if no home activity or home component is held when the view is created.
        homeComponent!!.setWalletBar(this)
        
        presenter.data = this
        presenter.onStop()
    }
}
