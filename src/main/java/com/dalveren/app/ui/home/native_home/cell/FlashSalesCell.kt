/*
 * Renders a home-feed cell for a flash sale: a header, a countdown to the session end, a
 * horizontal list of items and a "see all" link, all filled from a BaseCell's JSON params.
 * postBindView records whether the home tab is showing, then bindView either fills the views and
 * diffs the items into FlashSaleAdapter, or hides the section and asks DSLDataLoader for fresh
 * data. Two countdowns run: the header widget counts to the session end_time, and a second timer
 * triggers a refresh when the earliest-ending food item expires. A home-tab visibility event from
 * the bus stops and restarts both timers. Scrolling either the page or the inner list reports item
 * impressions, and clicks open a URL built from the cell's "apprl" param plus a query string.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleData
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSalePriceUIConfig
import com.dalveren.app.ui.home.native_home.model.freshsales.FlashSaleUIConfigData
import com.dalveren.app.ui.home.native_home.service.LocationCache
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2
import com.dalveren.app.ui.home.native_home.tracker.FlashSaleTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.ImpressionTrackable
import com.dalveren.app.ui.home.native_home.view.countdown.CountDown
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleAdapter
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleCellActions
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleCountDownWidget
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBarConfig
import com.dalveren.ar.R
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.xmltransform.x2c.X2C
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Also acts as the FlashSaleCellActions callback for its own adapter, so item and "see all" clicks
 * come back here to be tracked and opened.
 */
class FlashSalesCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ITangramViewLifeCycle,
    FlashSaleCellActions {
    companion object {
        const val TYPE = "FreshSales"
        /**
         * Appends location query parameters to a string that already holds its first parameter,
         * since each one is joined with '&'. For example "?promotionid.i=7&saleType.i=0" becomes
         * "?promotionid.i=7&saleType.i=0&lat=1.3&lon=103.8" when both coordinates are known. An
         * empty latitude, longitude or address adds nothing, so the input is returned unchanged
         * when no location is cached.
         */
        fun appendLatLng(input: String): String {
            var newUrl = input
            val locationInfo = LocationInfo2(LocationCache.location, LocationCache.pendingCallbacks)
            val lat = locationInfo.latitude
            Logger2.debug("appendLatLng, lat = " + lat)
            if (lat.isNotEmpty()) {
                newUrl += "&lat=" + lat
            }
            val lon = locationInfo.longitude
            Logger2.debug("appendLatLng, lon = " + lon)
            if (lon.isNotEmpty()) {
                newUrl += "&lon=" + lon
            }
            // addressJson is read only when address lines exist.
            val address = if (locationInfo.address.isEmpty()) "" else locationInfo.addressJson
            Logger2.debug("appendLatLng, address = " + address)
            if (address.isNotEmpty()) {
                newUrl += "&address=" + address
            }
            Logger2.debug("appendLatLng = $newUrl")
            return newUrl
        }

        /**
         * Default route, used by getApprl when the cell gives no non-empty "apprl" param.
         */
        const val APPRL = "rn/FLASH_SALE_PAGE"
    }

    /**
     * Set in postBindView and never cleared, so getApprl, the "see all" click and visibility
     * events read the last bound cell.
     */
    private var cell: BaseCell<*>? = null
    private val root: View
    private val timer: FlashSaleCountDownWidget
    private val flashSaleLogo: ImageView
    private val flashSaleLogoText: TextView
    private val flashSaleHeaderBkg: ImageView
    private val adapter: FlashSaleAdapter
    /**
     * True between postBindView and postUnBindView; the visibility handler only restarts timers
     * while this holds.
     */
    private var isBindingView: Boolean = false
    /**
     * Set to true by the header countdown's onEnd and reset after a valid bind; while true,
     * bindView skips the hide-and-refresh branch for invalid data.
     */
    private var isCountDown: Boolean = false
    /**
     * Time in milliseconds of the last refresh made by bindView, used to throttle further
     * refreshes.
     */
    private var refreshTime: Long? = null
    /**
     * Timer for the earliest food-item end time; each restart stops it first, so at most one
     * expiry is pending.
     */
    private var timerShopeeFood = CountDown.CountDownTimer2()
    /**
     * Starts as true and is overwritten by checkHomeTabVisible on each bind; it decides whether
     * countdowns start and whether becoming visible triggers a refresh.
     */
    private var homeTabVisible: Boolean = true
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Attached to the outer page list in postBindView, so vertical page scrolling also reports
     * which flash sale items are on screen.
     */
    private val contentScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            trackRecyclerViewImpression()
        }
    }

    init {
        // Must run before any findViewById below, because the views only exist once the layout has
        // been added to this frame.
        tryAddExitView()

        root = findViewById(R.id.flash_cell)
        timer = findViewById(R.id.countdown)
        flashSaleLogo = findViewById(R.id.flash_sale_image)
        flashSaleLogoText = findViewById(R.id.flash_header_text)
        flashSaleHeaderBkg = findViewById(R.id.flash_sale_header_background)
        // The adapter holds this cell as its action callback; initGridView then attaches it to the
        // list.
        adapter = FlashSaleAdapter(this)
        initGridView()
        findViewById<TextView>(R.id.see_all).apply {
            setOnClickListener {
                Logger2.info("Flash sale see all link click")
                val targetData = JsonObject()
                targetData.addProperty("layout_id", DSLDataLoader.layoutId)
                targetData.addProperty("layout_type", DSLDataLoader.layoutType)
                targetData.addProperty("layout_track_id", DSLDataLoader.trackId)
                val builder = Info.InfoBuilder.builder()
                    .withTargetType("see_all_link")
                    .withPageSection("flash_sale")
                    .withPageType("home")
                    .withSchemaId("event/home/flash_sale_see_all_click")
                UserActionV3.create(TrackingEvent(Info.click(builder, targetData))).log()
                // Builds "?promotionid.i=<id>&saleType.i=0", adds "&preload=<end_time>" when the
                // session has one, then the location parameters; with no bound cell the parameters
                // are empty and only the route is opened.
                onItemClicked(cell?.let { cell ->
                    StringBuilder().apply {
                        append("?promotionid.i=${getSessionPromotionId(cell)}")
                        append("&saleType.i=0")
                        getSessionEndTime(cell)?.let {
                            append("&preload=$it")
                        }
                    }.toString().let {
                        appendLatLng(it)
                    }
                } ?: "")
            }
        }
    }

    // Reuses a cached pre-inflated layout when available, otherwise inflates it here.
    private fun tryAddExitView() {
        // The manager may hand back a view still attached to another parent; it is detached first,
        // since a view can have only one parent.
        val exitedView = NativeHomeViewManager.getINSTANCE().getView(R.layout.flash_sales_layout)
        if (exitedView == null) {
            val ctx = context
            // A feature toggle (the one FlashSaleAdapter reads) chooses the inflater. Both paths
            // attach the layout to this frame.
            val handledByX2CModule = ShopeeApplication.get().appSession.featureToggleManager()
                .isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)
            if (handledByX2CModule) {
                Logger2.info("handle by X2C module inflate")
                X2C.inflate(ctx, R.layout.flash_sales_layout, this)
            } else {
                LayoutInflater.from(ctx).inflate(R.layout.flash_sales_layout, this)
            }
        } else {
            if (exitedView.parent == null) {
                addView(exitedView)
            } else {
                (exitedView.parent as ViewGroup).removeView(exitedView)
                addView(exitedView)
            }
        }
    }

    override fun cellInited(cell: BaseCell<*>?) {
    }

    /**
     * Order matters: tab visibility is read before bindView so countdowns start only when the home
     * tab shows, and the section impression is sent after bindView so it sees the final root
     * visibility.
     */
    override fun postBindView(cell: BaseCell<*>) {
        checkHomeTabVisible()
        isBindingView = true
        this.cell = cell
        bindView(cell)
        trackSectionImpression()
        trackRecyclerViewImpression()
        // Registers the bus handler once per view instance, even when the view is bound to several
        // cells over time.
        if(homeTabVisibilityChangeListener == null)
            registerHomeTabVisibilityEvent(cell)
        (cell.serviceManager as TangramEngine).contentView?.let {
            // Removing before adding keeps the listener from being attached twice when the same
            // view is bound again.
            it.removeOnScrollListener(contentScrollListener)
            it.addOnScrollListener(contentScrollListener)
        }
    }

    /**
     * Stops both timers so no countdown or food-expiry refresh fires while the view is off screen.
     */
    override fun postUnBindView(cell: BaseCell<*>) {
        isBindingView = false
        (cell.serviceManager as? TangramEngine)?.contentView?.removeOnScrollListener(contentScrollListener)
        timer.countDown.stop()
        stopTimerFood()
    }

    /**
     * Shows the section only when the session is live (see isValid) and there are at least six
     * items; otherwise it hides the section and may request new data.
     */
    fun bindView(cell: BaseCell<*>) {
        val items: List<FlashSaleData> = extractFlashSaleItems(cell)
        if (isValid(cell) && items.size > 5) {
            root.visibility = View.VISIBLE
            updateCountdown(cell)
            if (homeTabVisible)
                updateShopeeFoodCountdown(items)
            updateFlashSaleTitle(cell)
            updateFlashSaleLogoColor(cell)
            loadFlashSaleHeaderBackground(cell)
            configSeeAllDealsTextColor(cell)
            adapter.also {
                val sessionEndTime = getSessionEndTime(cell)
                val sessionPromotionId = getSessionPromotionId(cell)
                it.sessionEndTime = sessionEndTime
                it.sessionPromotionId = sessionPromotionId
                // The diff must be computed against the old list before it is cleared, since both
                // lists are read; move detection is on.
                val diffCallback = FlashSaleAdapter.FlashSaleDiffCallback(it.items, items)
                val diffResult = DiffUtil.calculateDiff(diffCallback, true)
                it.items.clear()
                it.items.addAll(items)
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(it))
            }
            // A successful bind re-arms the invalid-data branch for the next time the session
            // ends.
            isCountDown = false
        } else if (!isCountDown) {
            root.visibility = View.GONE
            timer.countDown.stop()
            stopTimerFood()
            val currentTimeMs = System.currentTimeMillis()
            // Refresh at most once every 30 seconds while there is no valid session to show.
            refreshTime?.let {
                // Returns from bindView entirely, so within 30 seconds of the last refresh an
                // invalid bind only hides the section and stops the timers.
                if (currentTimeMs - it < TimeUnit.SECONDS.toMillis(30)) return
            }
            refresh()
            refreshTime = currentTimeMs
        }
    }

    private fun checkHomeTabVisible(){
        // Visible only when the resumed activity is HomeActivity and its current tab id is "home";
        // no resumed activity or any other screen counts as hidden.
        val activity: Activity? = ShopeeApplication.get().component.baseUiModule().resumedActivity
        homeTabVisible = if (activity is HomeActivity) activity.homeViewController?.currentTab?.tabId == "home" else false
    }

    private fun registerHomeTabVisibilityEvent(baseCell: BaseCell<*>) {
        // The bus calls the method named by the last string on this object, so
        // onHomeTabVisibilityChanged must keep that name and signature. The field is set even when
        // no bus service is found, so postBindView will not try again.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
                "onHomeTabVisibilityChanged", null,
                this, "onHomeTabVisibilityChanged")
        (baseCell.serviceManager?.getService(BusSupport::class.java) as? BusSupport)?.let {
            if(homeTabVisibilityChangeListener != null)
                it.register(homeTabVisibilityChangeListener!!)
        }
    }

    /**
     * Called from the event bus; only the string "true" in args["visible"] counts as visible, and
     * any other value or a missing key is treated as hidden.
     */
    fun onHomeTabVisibilityChanged (event: Event) {
        val visible: Boolean = (event.args["visible"] as? String) == "true"
        if (visible) {
            cell?.let {
                trackRecyclerViewImpression()
                if(isBindingView) {
                    getSessionEndTime(it)?.let {
                        timer.apply {
                            // end_time is in seconds and is converted to milliseconds before
                            // subtracting the current time.
                            setTime((it * 1000 - System.currentTimeMillis()))
                            countDown.start(it * 1000 - System.currentTimeMillis())
                        }
                        updateShopeeFoodCountdown(extractFlashSaleItems(cell!!))
                    }
                }
            }
            // Refreshes only on a hidden-to-visible change, not on repeated visible events.
            if(!homeTabVisible) {
                refresh()
            }
            homeTabVisible = true
        } else {
            timer.countDown.stop()
            stopTimerFood()
            // Clearing the logged ids lets items be reported again as impressions when the tab
            // returns.
            FlashSaleTracker.loggedItemIds.clear()
            homeTabVisible = false
        }
    }

    /**
     * Asks the loader to reload the "flash_sales" component; the completion callback ignores its
     * results.
     */
    private fun refresh() {
        DSLDataLoader.fetchComponentRefresh("flash_sales", "endpoint1", true) { _, _ ->
        }
    }

    private fun getSessionPromotionId(baseCell: BaseCell<*>): String {
        // Returns "" when the cell has no "session" object or the object has no "promotionid".
        return baseCell.optJsonObjectParam("session")?.optString("promotionid") ?: ""
    }

    /**
     * Returns null when "session" is absent or its "start_time" is missing or not readable as a
     * long, since getLong throws and the exception is caught.
     */
    private fun getSessionStartTime(baseCell: BaseCell<*>): Long? {
        return baseCell.optJsonObjectParam("session")?.let {
            try {
                return@let it.getLong("start_time")
            } catch (e: Exception) {
                return@let null
            }
        }
    }

    private fun getSessionEndTime(baseCell: BaseCell<*>): Long? {
        return baseCell.optJsonObjectParam("session")?.let {
            try {
                return@let it.getLong("end_time")
            } catch (e: Exception) {
                return@let null
            }
        }
    }

    /**
     * True only when the session has both times and now lies between them, with times in seconds.
     * For start 1000 and end 2000, a clock at 1,500,000 ms is valid, while 999,000 ms (not
     * started) or 2,000,000 ms (ended) are not. A missing start_time or end_time also gives false.
     */
    private fun isValid(baseCell: BaseCell<*>): Boolean {
        val sessionStartTime = getSessionStartTime(baseCell)
        sessionStartTime?.let {
            if(sessionStartTime * 1000 > System.currentTimeMillis()) {
                return false
            }

            val sessionEndTime = getSessionEndTime(baseCell)
            if(sessionEndTime != null)
                return sessionEndTime * 1000 > System.currentTimeMillis()
        }
        return false
    }

    /**
     * An empty "headerText" keeps whatever title the layout already shows.
     */
    private fun updateFlashSaleTitle(baseCell: BaseCell<*>) {
        val title = baseCell.optStringParam("headerText")
        if (title.isNotEmpty())
            flashSaleLogoText.text = title
    }

    /**
     * Uses the server header image only when one is given and no custom header background, text
     * color or timer color is set. Otherwise a parsable "headerTextColor" switches to the text
     * title; an empty one falls back to the bundled image; an unparsable one leaves the header as
     * it was.
     */
    private fun updateFlashSaleLogoColor(baseCell: BaseCell<*>) {
        val flashSaleTitleImage = baseCell.optJsonObjectParam("headerImage")

        if (flashSaleTitleImage != null && canShowFlashSalesTitleImage(baseCell)) {
            displayFlashSaleHeaderImageView()
            MappingRules.generateFullUrl(flashSaleTitleImage.optString("image_hash"))?.let {
                if (it.isNotEmpty()) {
                    // Width follows the image's aspect ratio at the logo's current height: a 300
                    // by 100 image gives 3.0, so a 20 px tall logo becomes 60 px wide.
                    val headImageRatio = flashSaleTitleImage.optInt("display_width")
                        .toFloat() / flashSaleTitleImage.optInt("display_height")
                    flashSaleLogo.layoutParams.width = flashSaleTitleImage.optInt("display_width")
                    flashSaleLogo.layoutParams.width =
                        (headImageRatio * flashSaleLogo.layoutParams.height).toInt()
                    baseCell.doLoadImageUrl(flashSaleLogo, it)
                }
            }
        } else {
            val headerTextColor = baseCell.optStringParam("headerTextColor")
            if (headerTextColor.isNotEmpty()) {
                try {
                    flashSaleLogoText.setTextColor(Color.parseColor(headerTextColor))
                    displayFlashSaleHeaderTextView()
                } catch (_: Exception) {
                }
            } else {
                displayFlashSaleHeaderImageView()
            }
        }
    }

    /**
     * The countdown is anchored to whichever header view is visible, so switching views also moves
     * the timer's start constraint.
     */
    private fun displayFlashSaleHeaderTextView() {
        flashSaleLogoText.visibility = VISIBLE
        flashSaleLogo.visibility = GONE

        (timer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            startToEnd = R.id.flash_header_text
        }
    }

    private fun displayFlashSaleHeaderImageView() {
        flashSaleLogoText.visibility = GONE
        flashSaleLogo.visibility = VISIBLE
        flashSaleLogo.setImageResource(R.drawable.ic_home_app_buy_flashsale)

        (timer.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            startToEnd = R.id.flash_sale_image
        }
    }

    /**
     * True only when all three styling params are null or empty, meaning the header has no custom
     * theme.
     */
    private fun canShowFlashSalesTitleImage(cell: BaseCell<*>): Boolean {
        return cell.optStringParam("headerBkgUrl").isNullOrEmpty() &&
                cell.optStringParam("headerTextColor").isNullOrEmpty() &&
                cell.optStringParam("timerBkgColor").isNullOrEmpty()
    }

    /**
     * Does nothing when the session has no end_time. The remaining time is always shown, but the
     * countdown only ticks while the home tab is visible.
     */
    private fun updateCountdown(baseCell: BaseCell<*>) {
        getSessionEndTime(baseCell)?.let {
            val endTime = it
            val currentTime = System.currentTimeMillis()

            timer.run {
                setTime(endTime * 1000 - currentTime)
                if (homeTabVisible)
                    countDown.start(endTime * 1000 - currentTime)

                onCountTimeListener = object : CountDown.CountDownListener {
                    override fun onEnd() {
                        // Marks the session as ended so a later invalid bind does not hide the
                        // section and refresh.
                        isCountDown = true
                        timer.countDown.stop()
                    }

                    override fun countTime(p0: Long) {
                    }
                }

                val timerBkgColor = baseCell.optStringParam("timerBkgColor")
                // The "timerBkgColor" param, or the widget default when it is missing or
                // unparsable, becomes the widget's textColor and is then used to paint the digit
                // backgrounds, flip halves and suffix text.
                textColor = if (timerBkgColor.isNullOrEmpty()) FlashSaleCountDownWidget.DEFAULT_TEXT_COLOR
                else
                    try {
                        Color.parseColor(timerBkgColor)
                    } catch (_: Exception) {
                        FlashSaleCountDownWidget.DEFAULT_TEXT_COLOR
                    }

                digitViews.values.forEach {
                    val drawableBackground = PaintDrawable(textColor)
                    drawableBackground.setCornerRadius(ScreenSize.dpi.toFloat())
                    it.view.background = drawableBackground
                    it.singleDigitsBottom.setBackgroundColor(textColor)
                    it.singleDigitsTop.setBackgroundColor(textColor)
                    it.tenDigitsBottom.setBackgroundColor(textColor)
                    it.tenDigitsTop.setBackgroundColor(textColor)
                }
                suffixViews.values.forEach {
                    it.setTextColor(textColor)
                }
                // Forces a redraw so the new colors appear at once.
                invalidate()
            }
        }
    }

    /**
     * Turns the "data" array into FlashSaleData in array order; missing keys give "", 0 or false,
     * and an entry that is not a JSON object is logged and skipped. A missing array gives an empty
     * list, which bindView treats as too few items.
     */
    private fun extractFlashSaleItems(baseAsset: BaseCell<*>): MutableList<FlashSaleData> {
        val items = mutableListOf<FlashSaleData>()
        val jsonArray = baseAsset.optJsonArrayParam("data")

        jsonArray?.let {
            for (i in 0 until it.length()) {
                try {
                    val item = it.getJSONObject(i)
                    val config = extractUIConfig(item)
                    val isShopeeFood = item.optBoolean("is_shopee_food")
                    // Food items take their picture from "food_img_url", all others from "imgUrl".
                    val imgUrl = if (!isShopeeFood) item.optString("imgUrl") else item.optString("food_img_url")
                    val itemId = item.optString("itemid")
                    val promoId = item.optString("promotionid")
                    val shopId = item.optString("shopid")
                    val flashSaleBrandLogo = item.optString("brand_sale_brand_custom_logo")
                    val promoOverlayImage = item.optString("promo_overlay_image")
                    val flashSaleType = item.optInt("flash_sale_type")
                    val price = item.optLong("price")
                    val discount = item.optString("discount")
                    val rawDiscount = item.optInt("raw_discount")
                    val catLabel = item.optInt("cat_label")
                    val flashSaleStock = item.optInt("flash_sale_stock")
                    val stock = item.optInt("stock")
                    val startTime = item.optLong("start_time")
                    val endTime = item.optLong("end_time")
                    val shopeeFoodLogId: String = item.optString("shopee_food_log_id")
                    val shopeeFoodTrace: String = item.optString("shopee_food_trace")
                    val shopeeFoodDiscountId: String = item.optString("shopee_food_discount_id")
                    val estimateWidth = item.optInt("estimate-width")
                    val estimateHeight = item.optInt("estimate-height")
                    items.add(
                        FlashSaleData(
                            itemId, promoId, shopId, imgUrl, flashSaleBrandLogo,
                            promoOverlayImage, flashSaleType, price, discount,
                            rawDiscount, catLabel, flashSaleStock, stock,
                            startTime, endTime, config, isShopeeFood, shopeeFoodLogId,
                            shopeeFoodTrace, shopeeFoodDiscountId, estimateWidth, estimateHeight
                        )
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                    continue
                }
            }
        }
        return items
    }

    /**
     * Missing keys give "" for colors and 0 for sizes; this method does no validation.
     */
    private fun extractUIConfig(item: JSONObject): FlashSaleUIConfigData {
        val priceUIConfig = FlashSalePriceUIConfig(
            item.optString("price_text_color"),
            item.optInt("price_text_size"),
            item.optString("price_unit_text_color"),
            item.optInt("price_unit_text_size")
        )

        val progressBarUIConfig = FlashSaleProgressBarConfig(
            item.optString("progress_tracker_color"),
            item.optString("progress_color_start"),
            item.optString("progress_color_end"),
            item.optString("progress_text_color"),
            item.optString("progress_sold_out_text_color")
        )

        return FlashSaleUIConfigData(progressBarUIConfig, priceUIConfig)
    }

    private fun configSeeAllDealsTextColor(baseCell: BaseCell<*>) {
        val color = baseCell.optStringParam("seeAllDealsTextColor")
        if (color.isNotEmpty()) {
            try {
                findViewById<TextView>(R.id.see_all).apply {
                    setTextColor(Color.parseColor(color))
                }
            } catch (e: Exception) {
            }
        }

        // The text size is set on every bind, independent of whether a color was given.
        baseCell.optIntParam("seeAllDealsTextSize").let {
            findViewById<TextView>(R.id.see_all).apply {
                setTextSize(it.toFloat())
            }
        }
    }

    /**
     * The URL may be empty when the cell defines no header background; the call is made anyway.
     */
    private fun loadFlashSaleHeaderBackground(baseCell: BaseCell<*>) {
        val url = baseCell.optStringParam("headerBkgUrl")
        baseCell.doLoadImageUrl(flashSaleHeaderBkg, url)
    }

    private fun initGridView() {
        // A one-span horizontal grid is a single scrolling row, and since GridLayoutManager
        // extends LinearLayoutManager the impression code can read its visible positions.
        val gridLayoutManager = GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.flash_sale_list).apply {
            layoutManager = gridLayoutManager
        }
        findViewById<RecyclerView>(R.id.flash_sale_list).apply {
            adapter = this@FlashSalesCell.adapter
        }
        findViewById<RecyclerView>(R.id.flash_sale_list)?.addItemDecoration(FlashSalesItemDecoration())
        // Horizontal scrolling of the row reports newly visible items; vertical page scrolling is
        // covered by contentScrollListener.
        findViewById<RecyclerView>(R.id.flash_sale_list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                trackRecyclerViewImpression()
            }
        })
    }

    // Refreshes the component when the earliest-ending ShopeeFood item expires.
    private fun updateShopeeFoodCountdown(items: List<FlashSaleData>?) {
        // Zero means no food item has been seen yet: for food end times 1700 then 1600 the result
        // is 1600. An item whose endTime is 0 never becomes the nearest, and with no food items no
        // timer is started.
        var nearestEndTime: Long = 0L
        items?.forEach {
            if (it.isShopeeFood) {
                if (nearestEndTime == 0L) {
                    nearestEndTime = it.endTime
                } else if (nearestEndTime > it.endTime) {
                    nearestEndTime = it.endTime
                }
            }
        }
        stopTimerFood()
        if (nearestEndTime != 0L) {
            val currentTime = System.currentTimeMillis()
            timerShopeeFood.listener = object : CountDown.CountDownListener {
                override fun countTime(time: Long) {
                }

                override fun onEnd() {
                    // Clearing the listener first keeps this expiry from firing again before
                    // refresh brings new data.
                    timerShopeeFood.listener = null
                    stopTimerFood()
                    refresh()
                }
            }

            // end_time is in seconds, so it is converted to milliseconds to get the delay from
            // now.
            timerShopeeFood.start(nearestEndTime * 1000 - currentTime)
        }
    }

    private fun stopTimerFood() {
        timerShopeeFood.stop()
    }

    /**
     * Sends the section impression only when bindView left the section visible, with the same
     * layout fields used by the click events.
     */
    private fun trackSectionImpression() {
        if (root.visibility == View.VISIBLE) {
            Logger2.info("Track flash sale section")
            val targetData = JsonObject()
            targetData.addProperty("layout_id", DSLDataLoader.layoutId)
            targetData.addProperty("layout_type", DSLDataLoader.layoutType)
            targetData.addProperty("layout_track_id", DSLDataLoader.trackId)
            NativeHomeTracker.sendImpressionEvent(
                pageSection = "flash_sale",
                pageType = "home",
                data = listOf(targetData)
            )
        }
    }

    /**
     * Reports the visible range to the adapter only while the section shows; -1 from either
     * position means nothing is laid out yet, so no call is made.
     */
    private fun trackRecyclerViewImpression() {
        if (root.visibility == View.VISIBLE) {
            findViewById<RecyclerView>(R.id.flash_sale_list)?.let {
                if (it.adapter is ImpressionTrackable) {
                    val impressionTracker = it.adapter as ImpressionTrackable
                    val layoutManager = it.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        if (firstVisibleItem != -1 && lastVisibleItem != -1) {
                            impressionTracker.onTrack(firstVisibleItem, lastVisibleItem, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The URL is the route from getApprl followed directly by the parameters, so params must begin
     * with its own '?' or '&'.
     */
    override fun onItemClicked(params: String) {
        HomeCompsHelper.openUrl(getApprl() + params)
    }

    /**
     * A failure while building or logging the click event is swallowed so the item page still
     * opens.
     */
    override fun onItemClickedWithData(params: String, data: FlashSaleData, position: Int) {
        try {
            val targetData = FlashSaleTracker.buildFlashSaleData(data, position)
            val builder = Info.InfoBuilder.builder()
                .withTargetType("item")
                .withPageSection("flash_sale")
                .withPageType("home")
                .withSchemaId("event/home/click_home_flash_sale_item")
            UserActionV3.create(TrackingEvent(Info.click(builder, targetData))).log()
        } catch (e: Exception) {
        }
        HomeCompsHelper.openUrl(getApprl() + params)
    }

    /**
     * Returns the bound cell's "apprl" param, or APPRL when there is no cell or the param is
     * empty.
     */
    private fun getApprl(): String {
        return (cell?.optStringParam("apprl") ?: "").let {
            it.ifEmpty { APPRL }
        }
    }
}
