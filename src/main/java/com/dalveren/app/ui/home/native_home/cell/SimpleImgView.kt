/*
 * Image cell view that loads a GIF or static URL from its cell's params and applies the style's
 * aspect ratio and padding. When the "visible" param is false it collapses to zero height. After
 * each bind it sends a one-time impression for the skinny_banner, voucher_banner and top_visual
 * categories, deduplicated through shared tracked-id sets. It also listens on the engine bus for
 * home tab visibility: leaving the tab clears the voucher and top visual markers so they report
 * again, and returning re-runs tracking for an activated cell.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.app.ui.home.native_home.view.RatioImageView
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils

open class SimpleImgView : RatioImageView, ITangramViewLifeCycle {

    /**
     * Set in cellInited and cleared in postUnBindView; the tab visibility handler reads it.
     */
    private var cell: BaseCell<out View>? = null

    /**
     * Called from every constructor; open so subclasses can change the setup.
     */
    open fun init() {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * 判断视图是否与屏幕中间区域（左右各去掉 1/10 宽度）相交，且首页 tab 可见
     */
    @Deprecated("")
    private fun isVisible(view: View?): Boolean {
        if (view == null) {
            return false
        }
        val localRect = Rect()
        view.getGlobalVisibleRect(localRect)
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // The middle band drops a tenth of the width on each side, e.g. for 1080px the margin is
        // 108 and the band spans x 108 to 972.
        val margin = screenWidth / 10
        val localRectVisible = Rect(margin, 0, screenWidth - margin, screenHeight)
        return localRect.intersect(localRectVisible) && visible
    }

    /**
     * Updated by onHomeTabVisibilityChanged and read only by isVisible.
     */
    private var visible = true

    private val homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
        "onHomeTabVisibilityChanged", null, this, "onHomeTabVisibilityChanged"
    )

    open fun onHomeTabVisibilityChanged(event: Event) {
        // Only the exact string "true" counts as visible; a missing or other value takes the
        // hidden branch.
        val isTop = "true" == event.args.getOrDefault("visible", null)
        if (isTop) {
            visible = true
            if (cell?.mIsActivated == true) {
                handleTracking(cell!!)
            }
        } else {
            visible = false
            // Removing these keys from the shared sets lets the voucher and top visual impressions
            // fire again after the tab returns; skinny_banner is not cleared here.
            val trackedTypes: MutableSet<String> = NewUserZoneTracker.bannerTrackIds
            trackedTypes.remove("voucher_banner")
            trackedTypes.remove("top_visual")
            NativeHomeTracker2.sCardTrackedSet.remove("home_campaign_top_visual")
        }
    }

    override fun cellInited(cell: BaseCell<out View>?) {
        this.cell = cell
        // The cell itself serves as the click listener.
        setOnClickListener(cell)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only an explicit false collapses the view to zero height while keeping the height mode;
        // an absent param measures normally.
        if (cell?.hasParam("visible") == true && !cell?.optBoolParam("visible")!!) {
            val newHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.getMode(heightMeasureSpec))
            setMeasuredDimension(widthMeasureSpec, newHeightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun postBindView(cell: BaseCell<out View>?) {
        NativeHomeImageLoader.setImageSize(
            this,
            cell!!.optIntParam("estimate-width"),
            cell.optIntParam("estimate-height")
        )
        cell.let {
            // A non-empty gifImgUrl takes precedence; otherwise imgUrl is loaded.
            if (it.hasParam("gifImgUrl") && !it.optStringParam("gifImgUrl").isEmpty()) {
                ImageUtils.doLoadImageUrl(this, it.optStringParam("gifImgUrl"))
            } else {
                ImageUtils.doLoadImageUrl(this, it.optStringParam("imgUrl"))
            }
        }
        // 使用leego.style的ratio计算出的宽高比
        cell.style?.run {
            // A NaN ratio means the style gives none, so the view keeps its existing ratio.
            if (!aspectRatio.isNaN()) {
                setRatio(cell.style.aspectRatio, 2)
            }
        }
        setOnClickListener(cell)
        cell.style?.apply {
            // The style's padding array is ordered top, right, bottom, left, so it is reordered
            // into setPadding's left, top, right, bottom.
            setPadding(padding[3], padding[0], padding[1], padding[2])
        }
        handleTracking(cell)
        // Unregistering first keeps a rebind from registering the same listener twice.
        cell.serviceManager.getService(BusSupport::class.java).unregister(homeTabVisibilityChangeListener)
        cell.serviceManager.getService(BusSupport::class.java).register(homeTabVisibilityChangeListener)
    }

    private fun handleTracking(baseCell: BaseCell<out View>) {
        // Categories other than these three send nothing.
        when (baseCell.optStringParam("category")) {
            "skinny_banner" -> {
                // One data entry is built per sibling cell in the parent, e.g. three cells give
                // indices 0 to 2, sent in one event only while the home page is visible.
                val count = baseCell.parent.cells.size
                if (!BannerTracker.trackedBannerIds.contains("skinny_banner")) {
                    if (NativeHomeView.isHomeVisible) {
                        val itemData: MutableList<JsonObject> = ArrayList()
                        for (i in 0 until count) {
                            itemData.add(BannerTracker.getSkinnyBannerData(i))
                        }
                        Logger2.debug("Tracking skinny banner: $itemData")
                        NativeHomeTracker.sendImpressionEvent(
                            "skinny_banner",
                            pageType = "home",
                            schemaId = "event/home/skinny_banner_impression",
                            data = itemData
                        )
                        // After this marker is added the skinny banner is not reported again from
                        // this view.
                        BannerTracker.trackedBannerIds.add("skinny_banner")
                    }
                }
            }
            "voucher_banner" -> {
                // The voucher impression needs a non-empty banner_url and a visible home page; the
                // marker is added before the event is sent.
                val itemData: JsonObject = NewUserZoneTracker.buildBannerTrackingData()
                val url: String = itemData.get("banner_url").asString
                val trackedTypes: MutableSet<String> = NewUserZoneTracker.bannerTrackIds
                // Banner 的曝光类型，每个界面的一个模块只能曝光一次
                if (!trackedTypes.contains("voucher_banner")) {
                    // 判断图片是否为空
                    if (url.isNotEmpty() && NativeHomeView.isHomeVisible) {
                        // 需要图片和数据都有才会回传曝光埋点数据
                        Logger2.debug("Track voucher banner impression")
                        trackedTypes.add("voucher_banner")
                        val data = listOf(itemData)
                        if (data.isNotEmpty()) {
                            val info: Info.InfoBuilder = Info.InfoBuilder.builder()
                                .withTargetType("voucher_banner")
                                .withPageSection("new_user_zone")
                                .withPageType("home")
                                .withSchemaId("event/home/impression_home_new_user_zone_voucher_banner")
                        val trackingEvent = TrackingEvent(Info.impression(info, data))
                        UserActionV3.create(trackingEvent).log()
                        }
                    }
                }
            }

            "top_visual" -> {
                // The top visual impression uses the appUrl param and attaches the current layout
                // id, type and track id from DSLDataLoader.
                val imgUrl: String = baseCell.optStringParam("appUrl")
                val trackedTypes: MutableSet<String> = NewUserZoneTracker.bannerTrackIds
                // Banner 的曝光类型，每个界面的一个模块只能曝光一次
                if (!trackedTypes.contains("top_visual")) {
                    // 判断图片是否为空
                    if (imgUrl.isNotEmpty() && NativeHomeView.isHomeVisible) {
                        // 需要图片和数据都有才会回传曝光埋点数据
                        Logger2.debug("Track top visual impression $imgUrl")
                        val data = JsonObject()
                        data.addProperty("url", imgUrl)
                        data.addProperty("layout_id", DSLDataLoader.layoutId)
                        data.addProperty("layout_type", DSLDataLoader.layoutType)
                        data.addProperty("layout_track_id", DSLDataLoader.trackId)

                        trackedTypes.add("top_visual")
                        val itemData = listOf(data)
                        if (itemData.isNotEmpty()) {
                            val info: Info.InfoBuilder = Info.InfoBuilder.builder()
                                .withTargetType("top_image")
                                .withPageSection("new_user_zone")
                                .withPageType("home")
                                .withSchemaId("77e79d80-8ebc-4a65-aa24-dcb596d64e4b")
                            val trackingEvent = TrackingEvent(Info.impression(info, itemData))
                            UserActionV3.create(trackingEvent).log()
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in postBindView, and clearing the cell stops
     * later tab events from re-tracking it.
     */
    override fun postUnBindView(cell: BaseCell<out View>?) {
        cell?.serviceManager?.getService(BusSupport::class.java)?.unregister(homeTabVisibilityChangeListener)
        this.cell = null
        setOnClickListener(null)
    }

    @Deprecated("")
    private fun sendBanner(biTracker: BiTracker, index: Int) {
        // Schedules the impression for the index only when the view intersects the screen band and
        // the tab is visible; any exception is logged rather than thrown.
        try {
            if (isVisible(this)) {
                BannerTracker.scheduleImpression(index)
            }
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }
}
