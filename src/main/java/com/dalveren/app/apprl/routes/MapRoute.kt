/*
 * Opens the map location screen for the MAP route. The payload is parsed into ShowMapMessage and a
 * leading "@" is stripped from the shop name. buildMapIntent then turns the coordinates, marker
 * text, shop name and page title into extras. Parse or conversion errors are logged and give a
 * null intent.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.dalveren.app.web.protocol.ShowMapMessage
import com.dalveren.ar.R
import com.dalveren.navigator.GsonUtil
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.NamedPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher

class MapRoute : ActivityRoute() {
    override fun getPathMatcher(): PathMatcher = NamedPathMatcher("MAP")

    override fun getActivityClass(): Class<*>? = null

    public override fun createIntent(activity: Activity, route: ParsedRoute, jsonObject: JsonObject, ticket: Boolean): Intent? {
        try {
            val message = GsonUtil.GSON.fromJson<ShowMapMessage>(jsonObject, ShowMapMessage::class.java)

            // strip a leading "@" from the shop name
            var shopname = message.shopname
            if (shopname != null && shopname.startsWith("@")) {
                // For example "@myshop" becomes "myshop". Names without the prefix, and null, pass
                // through unchanged.
                shopname = shopname.substring(1)
            }
            // The coordinates are narrowed to Float here. message.title becomes the marker text
            // and pageTitle becomes the screen title.
            return buildMapIntent(activity,
                    message.latitude.toFloat(),
                    message.longitude.toFloat(),
                    message.title,
                    shopname,
                    message.pageTitle)

        } catch (e: Exception) {
            Logger2.d(e)
            return null
        }

    }

    /**
     * Builds the intent without any JSON parsing, so it can be called directly with coordinates
     * and labels.
     */
    fun buildMapIntent(activity: Activity,
                       latitude: Float,
                       longitude: Float,
                       marker: String?,
                       shopname: String?,
                       title: String?): Intent {
        val intent = Intent(activity, BBMapLocationActivity::class.java)
        // -1f works as a "no value" marker. With latitude 1.3f the extra is set; with -1f it is
        // left out, and the same holds for longitude.
        if (latitude != -1f) {
            intent.putExtra("BUNDLE_LATITUDE_KEY", latitude)
        }
        if (longitude != -1f) {
            intent.putExtra("BUNDLE_LONGITUDE_KEY", longitude)
        }
        // A null title falls back to the localized shop location string.
        intent.putExtra("BUNDLE_TITLE_KEY", title ?: AppKitTools.getString(R.string.sp_shop_location))
        intent.putExtra("BUNDLE_SEND_ACTION_KEY", true)

        intent.putExtra("BUNDLE_HOME_ACTION_ID", R.drawable.com_ixtefen_shopee_ic_back)
        // The shop name is attached only together with a non-empty marker. With a null or empty
        // marker, neither extra is set.
        if (!TextUtils.isEmpty(marker)) {
            intent.putExtra("BUNDLE_SET_MARKER_ID", marker)
            intent.putExtra("BUNDLE_SHOP_NAME_ID", shopname)
        }
        return intent
    }
}
