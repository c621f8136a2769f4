/*
 * Binds the home page's "see more" text and arrow-button components from JSON style and app
 * objects, and routes their impressions, clicks and navigation. The bind methods set visibility,
 * colour and text, log an impression through trackSeeMoreImpression, and attach click listeners
 * that call openUrl and then onSeeMoreClick. Both tracking entry points map a component category
 * to an event name and pass it to trackEvent, which builds the tracking payload for that event.
 * openUrl and navigateToUrl look up the home activity and navigator at call time, then post a
 * timed click event on the UI bus.
 */
package com.dalveren.app.ui.home.native_home.comps

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.TimedUrl
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker2
import com.dalveren.app.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.app.ui.home.native_home.tracker.WalletTrackingHelper
import com.dalveren.app.util.NavigationUtil
import com.dalveren.ar.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.navigator.Destination
import com.dalveren.navigator.options.NavigationOptions
import org.json.JSONArray
import org.json.JSONObject

object HomeCompsHelper {

    /**
     * Dispatches on the event name, and unknown names do nothing. The new user zone branches
     * ignore data and build their payload from the current DSLDataLoader layout id, type and track
     * id. The featured branches pass data on only when it is non-null.
     */
    fun trackEvent(event: String, data: JsonObject?) {
        when (event) {
            "impression_see_more" -> {
                // The shared bannerTrackIds list marks this impression as already logged. Checking
                // it first and adding the id after logging means the impression is sent once while
                // the id stays in the list, and only while the home view is visible.
                val list = NewUserZoneTracker.bannerTrackIds
                if (!list.contains("welcome_items_see_more") && NativeHomeView.isHomeVisible
                ) {
                    Logger2.debug("Track see more link impression")
                    val layoutTrackData = JsonObject()
                    layoutTrackData.addProperty(
                        "layout_id",
                        DSLDataLoader.layoutId
                    )
                    layoutTrackData.addProperty(
                        "layout_type",
                        DSLDataLoader.layoutType
                    )
                    layoutTrackData.addProperty(
                        "layout_track_id",
                        DSLDataLoader.trackId
                    )

                    val userInfo = listOf(layoutTrackData)

                    if (userInfo.isNotEmpty()) {
                        val trackingEventInfo =
                            Info.InfoBuilder.builder()
                                .withTargetType("see_more_link")
                                .withPageSection("new_user_zone")
                                .withPageType("home")
                                .withSchemaId("event/home/impression_home_new_user_zone_see_more_link")
                        val trackingEvent = TrackingEvent(Info.impression(trackingEventInfo, userInfo))
                        UserActionV3.create(trackingEvent).log()
                    }
                    list.add("welcome_items_see_more")
                }
            }
            "click_see_more" -> {
                // The click payload is built fresh from the layout fields, and onSeeMoreClick
                // passes null for this event anyway.
                val data = JsonObject()
                data.addProperty("layout_id", DSLDataLoader.layoutId)
                data.addProperty("layout_type", DSLDataLoader.layoutType)
                data.addProperty("layout_track_id", DSLDataLoader.trackId)
                val trackingEventInfo =
                    Info.InfoBuilder.builder()
                        .withTargetType("see_more_link")
                        .withPageSection("new_user_zone")
                        .withPageType("home")
                        .withSchemaId("event/home/click_home_new_user_zone_see_more_link")
                val trackingEvent = TrackingEvent(Info.click(trackingEventInfo, data))
                UserActionV3.create(trackingEvent).log()
            }
            "featured_collection_see_more_click" -> {
                data?.let {
                    NativeHomeTracker2.trackSeeMoreClick(event, data)
                }
            }
            "featured_product_see_more_click" -> {
                data?.let {
                    NativeHomeTracker2.trackSeeMoreClick(event, data)
                }
            }
            "featured_brand_see_more_click" -> {
                data?.let {
                    NativeHomeTracker2.trackSeeMoreClick(event, data)
                }
            }
            "featured_collection_see_more_impression" -> {
                data?.let {
                    NativeHomeTracker2.trackSeeMoreImpression(event, data)
                }
            }
            "featured_product_see_more_impression" -> {
                data?.let {
                    NativeHomeTracker2.trackSeeMoreImpression(event, data)
                }
            }
            "featured_brand_see_more_impression" -> {
                data?.let {
                    NativeHomeTracker2.trackSeeMoreImpression(event, data)
                }
            }
            "click_wallet_section" -> {
                // A wallet click without UI data is logged as an error and produces no tracking
                // event.
                if (data == null) {
                    Logger2.error("No uiData for wallet section click tracking")
                    return
                }
                // The raw UI data is reshaped by WalletTrackingHelper before it becomes the click
                // payload.
                val trackingData = WalletTrackingHelper.buildWalletSectionData(data)
                Logger2.debug("Tracking wallet button click, data: $trackingData")
                val trackingEventInfo =
                    Info.InfoBuilder.builder()
                        .withTargetType("button")
                        .withPageSection("shopee_wallet")
                        .withPageType("home")
                        .withSchemaId("7ca90d6f-bffd-456c-9978-1c6027d864ee")
                val trackingEvent =
                    TrackingEvent(Info.click(trackingEventInfo, trackingData))
                UserActionV3.create(trackingEvent).log()
            }
        }
    }

    /**
     * Maps a component category to an impression event. welcome_items_see_more uses the
     * layout-based new user zone payload, the three featured categories send {url: actionUrl}, and
     * home_campaign_see_more is reported as featured_product. Any other category, including null,
     * tracks nothing.
     */
    fun trackSeeMoreImpression(trackId: String?, actionUrl: String?) {
        // With a null actionUrl, Gson stores a JSON null under url.
        val data = JsonObject()
        data.addProperty("url", actionUrl)
        when (trackId) {
            "welcome_items_see_more" -> {
                trackEvent("impression_see_more", null)
            }
            "featured_collection_see_more" ->{
                trackEvent("featured_collection_see_more_impression", data)
            }
            "home_campaign_see_more" ->{
                trackEvent("featured_product_see_more_impression", data)
            }
            "featured_brand_see_more" ->{
                trackEvent("featured_brand_see_more_impression", data)
            }
        }
    }

    /**
     * Uses the same category mapping as trackSeeMoreImpression, but sends click events. In the
     * bind listeners it runs after openUrl, so tracking follows the navigation attempt.
     */
    fun onSeeMoreClick(trackId: String?, actionUrl: String?) {
        val data = JsonObject()
        data.addProperty("url", actionUrl)
        when (trackId) {
            "welcome_items_see_more" -> {
                trackEvent("click_see_more", null)
            }
            "featured_collection_see_more" ->{
                trackEvent("featured_collection_see_more_click", data)
            }
            "home_campaign_see_more" ->{
                trackEvent("featured_product_see_more_click", data)
            }
            "featured_brand_see_more" ->{
                trackEvent("featured_brand_see_more_click", data)
            }
        }
    }

    /**
     * Sets the arrow button's visibility from style.visible, which defaults to true and uses GONE
     * when false so the button frees its space. A null style leaves visibility as it is. The
     * see-more impression is logged on every bind. When app has a non-empty appUrl, both the
     * button and the optional fSeeMore container open it and track the click.
     */
    fun bindButton(fSeeMore: View?, imageButton: ImageView, style: JSONObject?, app: JSONObject?,
                   colorStr: String?) {
        if (style != null) {
            imageButton.visibility = if (style.optBoolean("visible", true)) View.VISIBLE else View.GONE
        }
        // With app null, trackId is null, so the impression call below matches no category and
        // nothing is tracked.
        val trackId = app?.optString("category")
        HomeCompsHelper.trackSeeMoreImpression(trackId, app?.optString("appUrl"))
        if (app != null) {
            val appUrl = app.optString("appUrl")
            // optString returns an empty string for a missing appUrl, and in that case no click
            // listener is set here.
            if (appUrl.isNotEmpty()) {
                imageButton.setOnClickListener{
                    openUrl(appUrl)
                    HomeCompsHelper.onSeeMoreClick(trackId, appUrl)
                }
                fSeeMore?.setOnClickListener{
                    openUrl(appUrl)
                    HomeCompsHelper.onSeeMoreClick(trackId, appUrl)
                }
            }
            // The tint applies only when app is non-null and a colour string is given. Otherwise
            // the button keeps its current drawable.
            if (colorStr != null && colorStr.isNotEmpty()) {
                val color = Style.parseColor(colorStr)
                val icon = ContextCompat.getDrawable(ShopeeApplication.get(), R.drawable.ic_arrow_4)
                if (icon != null) {
                    // mutate gives this drawable its own state, so the tint does not change other
                    // drawables loaded from ic_arrow_4.
                    val mutableIcon = icon.mutate()
                    if (mutableIcon != null) {
                        val wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(mutableIcon)
                        androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, color)
                        imageButton.setImageDrawable(wrappedDrawable)
                    }
                }
            }
        }
    }

    /**
     * Accepts three shapes: a style object with an app object, a style object with a plain string,
     * or a style array with a text array for mixed-style text. Hidden text uses INVISIBLE, which
     * keeps its layout space, unlike the GONE used for the button.
     */
    fun bindText(textView: TextView, style: Any?, app: Any?) {
        if (style is JSONObject) {
            textView.visibility =
                if (style.optBoolean("visible", true)) View.VISIBLE else View.INVISIBLE
            // Returning here skips setting the text and the click handling, so a hidden view keeps
            // whatever text it had.
            if (textView.visibility == View.INVISIBLE) return
            val textColorStr = style.optString("textColor")
            if (textColorStr.isNotEmpty()) {
                textView.setTextColor(Style.parseColor(textColorStr))
            }

            // optDouble yields NaN when textSize is missing or not numeric, and then the current
            // size is kept. The TextView setter reads the value as sp.
            val textSize = style.optDouble("textSize")
            if (!textSize.isNaN()) {
                textView.textSize = textSize.toFloat()
            }
        }
        if (app is JSONObject) {
            textView.text = app.optString("text")
            val trackId = app.optString("category")
            // The impression is tracked on every bind with a JSON app, before the URL check.
            HomeCompsHelper.trackSeeMoreImpression(trackId, app.optString("appUrl"))
            val appUrl = app.optString("appUrl")
            if (appUrl.isNotEmpty()) {
                textView.setOnClickListener{
                    openUrl(appUrl)
                    HomeCompsHelper.onSeeMoreClick(trackId, appUrl)
                }
            }
        }
        if (app is String) {
            textView.text = app
        }
        // Each entry of the text array is styled by the entry at the same index of the style array
        if(style is JSONArray && app is JSONArray) {
            val spannableBuilder = SpannableStringBuilder()
            // style must have an entry for every text index, each with textColor and with textSize
            // as an integer string. Otherwise getJSONObject, getString or toInt throws, and the
            // exception leaves this method.
            for (i in 0 until app.length()) {
                val text = app.getString(i)
                spannableBuilder.append(text)

                val textJson = style.getJSONObject(i)
                val textSize = textJson.getString("textSize").toInt()
                val color = textJson.getString("textColor")
                val textType = textJson.optString("textType")

                // The true flag makes the size dp rather than pixels.
                val textSizeSpan = AbsoluteSizeSpan(textSize, true)
                val colorSpan = ForegroundColorSpan(Style.parseColor(color))

                // The span covers only the chunk just appended. For example, after "Total " (6
                // chars) and then "12", the length is 8, so the span runs from 8 - 2 = 6 to 8.
                val startSpan = spannableBuilder.length - text.length
                val endSpan = spannableBuilder.length
                spannableBuilder.setSpan(textSizeSpan, startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableBuilder.setSpan(colorSpan, startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                if (textType.isNotEmpty() && textType == "bold") {
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    spannableBuilder.setSpan(boldSpan, startSpan, endSpan, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
            textView.text = spannableBuilder
        }
    }

    @JvmStatic
    fun openUrl(url: String) {
        navigateToUrl(url, JsonObject())
    }

    @JvmStatic
    fun navigateToUrl(url: String, data: JsonObject,
                      pushOption: NavigationOptions = NavigationOptions.defaults()) {
        // A url of "#" returns at once, with no navigation and no bus event.
        if (url == "#") {
            return
        }
        val startTime = System.currentTimeMillis()

        try {
            // Navigation needs both the current home activity and the session navigator. If either
            // is null, nothing is launched, but the bus event below is still sent.
            val activity = HomeActivityHolder.getHomeActivity()
            if (activity != null) {
                val navigation = ShopeeApplication.get()?.appSession?.navigator
                if (navigation != null) {
                    val instance = ShopeeApplication.get()
                    // http(s) urls open in the transfer page when this feature toggle is on
                    if (instance.appSession.featureToggleManager()
                            .isEnabled("1d4a7567da0ffc7dd9e4e7d6dea374a24ad6a62a45cf4babc588ad6f8c36db10",
                                    null) && url.startsWith("http")) {
                        NavigationUtil.openTransferPage(activity, url)
                    } else {
                        // Other urls, and http urls while the toggle is off, are resolved by
                        // Destination.fromPath and launched with the given data and options.
                        navigation.launch(activity, Destination.fromPath(url), data,
                                pushOption)
                    }
                }
            }

            // The TimedUrl carries the time spent on looking up and launching, measured from
            // startTime.
            val stopTime = System.currentTimeMillis()
            EventBus.sendEvent("ACTIVITY_HOMEVIEW_CLICK",
                    BusEvent(TimedUrl(startTime, stopTime, url)),
                    EventBus.BusType.UI_BUS)
        } catch (e: Exception) {
            // Any exception from the lookup, navigation or posting is logged and swallowed, so
            // click listeners never see it. If it is thrown before sendEvent, no bus event is
            // sent.
            Logger2.exception(e)
        }
    }
}
