/*
 * Shows a campaign banner made of a top image, a countdown timer and an optional caption, all read
 * from the bound cell's extras JSON. postBindView stores the cell, loads the image, logs a
 * one-time impression and starts the timer, but starts the timer only when the home tab is
 * showing. It then registers a bus handler for home tab visibility changes. That handler restarts
 * the timer and re-tracks the impression when the tab is shown, and stops the timer when it is
 * hidden. postUnBindView unregisters the handler and stops the timer, and it uses the same stored
 * cell to find the bus.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker2
import com.dalveren.app.ui.home.native_home.view.RatioImageView
import com.dalveren.app.ui.home.native_home.view.campaign.CampaignCountDownWidget
import com.dalveren.ar.R
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import com.dalveren.xmltransform.x2c.X2C
import org.json.JSONObject

class CampaignTopCell @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
): FrameLayout(context, attr), ITangramViewLifeCycle {

    companion object {
        const val TYPE = "TYPE_CAMPAIGN_TOP"
    }

    private var cell: BaseCell<*>? = null
    /**
     * True only between postBindView and postUnBindView, so a visibility event never restarts the
     * timer for an unbound view.
     */
    private var isBindingView = false

    // The handler method is looked up by name
    private val homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
        "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged")

    override fun cellInited(cell: BaseCell<*>?){

    }
    private var homeTabVisible = true

    init {
        val layout = R.layout.campaign_top_layout
        // Both branches inflate campaign_top_layout into this view; the feature toggle decides
        // only which inflater does it.
        if (ShopeeApplication.get().appSession.featureToggleManager()
                .isEnabled("60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
            Logger2.log("handle by X2C module inflate")
            X2C.inflate(context, layout, this)
        } else {
            LayoutInflater.from(context).inflate(layout, this)
        }
    }

    /**
     * homeTabVisible becomes true only when the resumed activity is a HomeActivity whose current
     * tab id is "home". A null view controller or tab gives false.
     */
    private fun checkHomeTabVisible() {
        val tracker = ShopeeApplication.get().appSession.baseUiModule()
        val activity = tracker.resumedActivity
        homeTabVisible = if (activity is HomeActivity) {
            activity.homeViewController?.currentTab?.tabId == "home"
        } else {
            false
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so these lookups
     * happen after the layout is inflated above. Moving them before the init block would search an
     * empty view.
     */
    private val timerWidget: CampaignCountDownWidget = findViewById(R.id.campaign_timer)
    private val topVisual: RatioImageView = findViewById(R.id.campaign_top_visual)
    private val timerText: TextView = findViewById(R.id.campaign_text_before_timer)


    fun onHomeTabVisibilityChanged(event: Event) {
        // A missing key, or any value other than the string "true", counts as hidden.
        val visible = event.args.getOrDefault("visible", null) == "true"

        if (visible) {
            cell?.let {
                if (it.mIsActivated) {
                    trackTopVisualImpression(it)
                }
            }
            // The timer is restarted only while a cell is bound.
            if (isBindingView) {
                cell?.extras?.let { loadCountDownTimer(it) }
            }
            homeTabVisible = true
        } else {
            // Dropping the key lets the next visible event log the impression again.
            NativeHomeTracker2.sCardTrackedSet.remove("home_campaign_top_visual_image_impression")
            timerWidget.countDown.stop()
            homeTabVisible = false
        }
    }

    override fun postBindView(cell: BaseCell<*>){
        isBindingView = true
        // This must run before the timer check below, so a cell bound while another tab is showing
        // waits for a visibility event to start its timer.
        checkHomeTabVisible()
        // The cell must be stored before loading and registering, because the impression tracking,
        // the image click listener and the bus lookup all read this.cell.
        this.cell = cell
        val cellData = cell.extras
        loadTopVisual(cellData)
        if (homeTabVisible) {
            loadCountDownTimer(cellData)
        }
        registerListener()
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        isBindingView = false
        // This uses the still-stored cell, so the handler is removed from the same bus it was
        // registered on.
        unregisterListener()
        this.timerWidget.countDown.stop()
    }

    private fun unregisterListener() {
        val busSupport = cell?.serviceManager?.getService(BusSupport::class.java);
        busSupport?.unregister(homeTabVisibilityChangeListener);
    }

    private fun registerListener() {
        val busSupport = cell?.serviceManager?.getService(BusSupport::class.java);
        busSupport?.register(homeTabVisibilityChangeListener)
    }

    private fun loadTopVisual(cellData: JSONObject?) {
        var imageUrl: String? = null
        var ratio = 0.0
        // On high-memory devices the GIF is tried first. optString returns "" for a missing key,
        // so the isEmpty check falls back to image_mobile and its ratio.
        if (MappingRules.isHighMemoryDevice()) {
            imageUrl = cellData.getDataFromData()?.optString("gif_mobile")
            ratio = cellData.getDataFromData()?.optDouble("gif_ratio_mobile") ?: 0.0
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = cellData.getDataFromData()?.optString("image_mobile")
            ratio = cellData.getDataFromData()?.optDouble("image_ratio") ?: 0.0
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            val url = imageUrl?.let { MappingRules.generateFullUrl(it) }
            initTopVisual(ratio)
            ImageUtils.doLoadImageUrl(topVisual, url)
            trackTopVisualImpression(cell)
        }
    }

    /**
     * Called on bind and on each visible event while the cell is activated. Missing appUrl or url
     * params are sent as empty strings.
     */
    private fun trackTopVisualImpression(cell: BaseCell<*>?) {
        val appUrl = cell?.optStringParam("appUrl") ?: ""
        val url = cell?.optStringParam("url") ?: ""
        // Logs at most once while the key stays in sCardTrackedSet, and only while the home
        // view is visible.
        if (!NativeHomeTracker2.sCardTrackedSet.contains("home_campaign_top_visual_image_impression") && NativeHomeView.isHomeVisible) {
            NativeHomeTracker2.sCardTrackedSet.add("home_campaign_top_visual_image_impression")
            Logger2.log("Track top visual image impression with appUrl=$appUrl")

            val impressions = JsonObject()
            impressions.addProperty("redirect_url", appUrl)
            // This is the text after the last slash, so for a url of "a/b/c" it is "c", and for a
            // url with no slash it is the whole string.
            impressions.addProperty("image_hash", url.substringAfterLast("/"))
            impressions.addProperty("layout_id", DSLDataLoader.layoutId)
            impressions.addProperty("layout_type", DSLDataLoader.layoutType)
            impressions.addProperty("layout_track_id", DSLDataLoader.trackId)

            val jsonMap = listOf(impressions)
            if (jsonMap.isNotEmpty()) {
                val info = Info.InfoBuilder
                    .builder()
                    .withTargetType("top_visual_image")
                    .withPageSection("top_visual")
                    .withPageType("home")
                    .withSchemaId("dc65f041-656a-46b3-8979-1cedba9c8ed5")

                val event = TrackingEvent(Info.impression(info, jsonMap))
                UserActionV3.create(event).log()
            }
        }
    }

    private fun loadCountDownTimer(cellData: JSONObject?) {
        loadCountDownBlock(cellData)
        loadCustomizedText(cellData)
    }

    private fun loadCustomizedText(cellData: JSONObject?) {
        val visible = isCustomizedTextVisible(cellData.getTimer())
        AppUtils.setVisibleOrGone(timerText, visible)

        if (visible) {
            val textInfo = cellData.getTimer().getCustomizedText()
            val text = textInfo?.optString("text") ?: ""
            timerText.text = text
            val color = textInfo?.optString("color")?.takeIf { it.isNotEmpty() } ?: "#ffffff"
            timerText.setTextColor(Color.parseColor(color))
        }
    }

    /**
     * Colors and the countdown are set only when display_timer is true; otherwise the widget is
     * hidden and left untouched.
     */
    private fun loadCountDownBlock(cellData: JSONObject?) {
        val timer = cellData.getTimer()
        val visible = isTimerVisible(timer)
        AppUtils.setVisibleOrGone(timerWidget, visible)

        if (visible) {
            val blockBgColor = timer?.optString("block_color")
            val blockNumColor = timer?.optString("block_number_color")
            timerWidget.setColorForBackGroundAndSuffix(blockBgColor)
            timerWidget.setTextColor(blockNumColor)

            val duration = cellData.getTimerDuration()
            timerWidget.countDown.start(duration)
        }
    }

    private fun isCustomizedTextVisible(timer: JSONObject?) = timer?.optBoolean("display_custom_text") ?: false
    private fun isTimerVisible(timer: JSONObject?) = timer?.optBoolean("display_timer") ?: false

    /**
     * Extras nest as data, then data.data, then data.data.countdown_timer. The end time comes from
     * the outer data, while images and timer settings come from the inner one.
     */
    private fun JSONObject?.getDataFromExtra() = this?.optJSONObject("data")
    private fun JSONObject?.getDataFromData() = this.getDataFromExtra()?.optJSONObject("data")
    private fun JSONObject?.getTimer() = this.getDataFromData()?.optJSONObject("countdown_timer")
    /**
     * end is read as seconds and converted to milliseconds, then the current time is subtracted.
     * For example, end = now + 90 s gives 90000 ms. A missing end reads as 0 and ends up as a
     * negative value.
     */
    private fun JSONObject?.getTimerDuration(): Long {
        val duration = this.getDataFromExtra()?.optLong("end")?.times(1_000L) ?: 0L
        val calcDuration = duration - System.currentTimeMillis()
        return calcDuration.checkAndCorrectTheDuration()
    }
    /**
     * Any negative remainder, such as a campaign that has already ended, becomes 0. A remainder of
     * exactly 86_400_000 ms becomes 86_399_999, and all other values pass through unchanged.
     */
    private fun Long.checkAndCorrectTheDuration() = when (this) {
        in Long.MIN_VALUE..-1 -> 0L
        // exactly one day
        86_400_000L -> this - 1
        else -> this
    }

    private fun JSONObject?.getCustomizedText() = this?.optJSONObject("display_text")

    /**
     * FIT_XY stretches the image to fill the box, which is screen-wide with a height taken from
     * the ratio. Clicks on the image go to the bound cell.
     */
    private fun initTopVisual(ratio: Double) {
        topVisual.scaleType = ImageView.ScaleType.FIT_XY
        topVisual.layoutParams.width = getScreenWidth()
        topVisual.layoutParams.height = topImageHeight(ratio)
        topVisual.setOnClickListener(this.cell)
    }

    /**
     * The height is the width divided by the ratio, so 1080 px at ratio 2.0 gives 540. A zero or
     * negative ratio, or the NaN that optDouble returns for a missing key, fails the check and
     * gives 0.
     */
    fun topImageHeight(ratio: Double): Int {
        return if (ratio > 0)
            (getScreenWidth() / ratio).toInt()
        else
            0
    }

    fun getScreenWidth(): Int {
        // The width comes from the application's display metrics, not from this view's own
        // measured size.
        val context = ShopeeApplication.get()
        val dm = context.resources.displayMetrics
        return dm.widthPixels
    }

}
