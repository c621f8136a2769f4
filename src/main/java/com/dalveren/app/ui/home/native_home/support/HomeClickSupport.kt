/*
 * Handles taps on home-page cells. A cell is handled only if its appUrl is set and is not "#". For
 * such a cell, the handler reads the cell's category and logs a click tracking event built for
 * that category. It then opens the appUrl. Payloads come either from the banner trackers by cell
 * position or from the layout id, type and track id held by DSLDataLoader. A category with no
 * matching branch skips tracking but still navigates.
 */
package com.dalveren.app.ui.home.native_home.support

import android.view.View
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.SimpleClickSupport

class HomeClickSupport : SimpleClickSupport() {
    /**
     * This runs at construction, so the mode is already set before any click is handled.
     */
    init {
        setOptimizedMode(true)
    }

    override fun defaultClick(targetView: View, cell: BaseCell<*>, eventType: Int) {
        val appUrl = cell.optStringParam("appUrl")
        // An empty or "#" appUrl means the cell is not a link, so nothing is tracked or opened.
        if (appUrl.isNotEmpty() && appUrl != "#") {
            val category = cell.optStringParam("category")
            Logger2.log("category = $category")
            // Each branch sends a click event with its own name, section, page and event id. The
            // event for a category is logged before the page opens.
            when (category) {
                CATEGORY_SKINNY_BANNER -> {
                    // The skinny banner data is looked up by the cell's position in the list.
                    val data = BannerTracker.getSkinnyBannerData(cell.pos)
                    UserActionV3.create(
                        TrackingEvent(
                            Info.click(
                                Info.InfoBuilder("skinny_banner", "", "home", "event/home/skinny_banner_click"), data
                            )
                        )
                    ).log()
                }
                CATEGORY_TOP_VISUAL -> {
                    // The payload records the target URL together with the current layout id, type
                    // and track id.
                    val url = cell.optStringParam("appUrl")
                    if (url.isNotEmpty()) {
                        val data = JsonObject().apply {
                            addProperty("url", url)
                            addProperty("layout_id", DSLDataLoader.layoutId)
                            addProperty("layout_type", DSLDataLoader.layoutType)
                            addProperty("layout_track_id", DSLDataLoader.trackId)
                        }
                        UserActionV3.create(
                            TrackingEvent(
                                Info.click(
                                    Info.InfoBuilder(
                                        "top_image",
                                        "new_user_zone",
                                        "home",
                                        "c83ac240-f1b7-4348-940d-dff8c0b474a5"
                                    ), data
                                )
                            )
                        ).log()
                    }
                }
                CATEGORY_HOME_CAMPAIGN_TOP_VISUAL -> {
                    val redirectUrl = cell.optStringParam("appUrl")
                    val imgUrl = cell.optStringParam("url")
                    Logger2.log("Track top visual image click with appUrl=$redirectUrl")
                    val data = JsonObject().apply {
                        addProperty("redirect_url", redirectUrl)
                        // The hash is the text after the last "/", so "a/b/c.png" gives "c.png". A
                        // URL with no "/" is kept whole, and an empty url gives "".
                        addProperty("image_hash", imgUrl.substringAfterLast("/"))
                        addProperty("layout_id", DSLDataLoader.layoutId)
                        addProperty("layout_type", DSLDataLoader.layoutType)
                        addProperty("layout_track_id", DSLDataLoader.trackId)
                    }
                    UserActionV3.create(
                        TrackingEvent(
                            Info.click(
                                Info.InfoBuilder(
                                    "top_visual_image",
                                    "top_visual",
                                    "home",
                                    "a0fd0d21-cbcb-43c9-a359-8d7eddf18dc3"
                                ), data
                            )
                        )
                    ).log()
                }
                CATEGORY_VOUCHER_BANNER -> {
                    // The voucher banner payload does not depend on the cell, so every voucher
                    // banner click sends the same tracker-built data.
                    val data = NewUserZoneTracker.buildBannerTrackingData()
                    UserActionV3.create(
                        TrackingEvent(
                            Info.click(
                                Info.InfoBuilder(
                                    "voucher_banner",
                                    "new_user_zone",
                                    "home",
                                    "event/home/click_home_new_user_zone_voucher_banner"
                                ), data
                            )
                        )
                    ).log()
                }
                CATEGORY_LANDING_PAGE_BANNER -> {
                    // A landing banner click sends two click events, "banner" and "banner_native".
                    // Both use the same event id and the same position-based data.
                    NativeHomeTracker.sendClickEvent(
                        "banner",
                        "",
                        "event/home/banner_click",
                        "home",
                        BannerTracker.getLandingBannerData(cell.pos)
                    )
                    NativeHomeTracker.sendClickEvent(
                        "banner_native",
                        "",
                        "event/home/banner_click",
                        "home",
                        BannerTracker.getLandingBannerData(cell.pos)
                    )
                    // The click is also reported to the ads tracker for the same cell position.
                    BannerAdsTracker.reportBannerEvent(cell.pos, 2, 0L)
                }
            }
            // Navigation happens for every handled cell, whether or not a tracking branch matched.
            HomeCompsHelper.openUrl(appUrl)
            cell.optJsonObjectParam("ubt")
        }
    }

    /**
     * These values are compared exactly with the cell's "category" param.
     */
    companion object {
        private const val CATEGORY_SKINNY_BANNER = "skinny_banner"
        private const val CATEGORY_TOP_VISUAL = "top_visual"
        private const val CATEGORY_HOME_CAMPAIGN_TOP_VISUAL = "home_campaign_top_visual"
        private const val CATEGORY_VOUCHER_BANNER = "voucher_banner"
        private const val CATEGORY_LANDING_PAGE_BANNER = "landing_page_banner"
    }
}
