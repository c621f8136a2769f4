/*
 * Supplies the daily-discover section's title and container height. The title is the payload's
 * text when it is non-empty, otherwise the resource string, and it is uppercased in both cases.
 * The height is the engine content view's measured height, or the screen height when there is no
 * engine or view, passed through px.
 */
package com.dalveren.app.ui.home.native_home

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.util.DynamicResourceUtils
import com.dalveren.ar.R
import com.dalveren.sdk.px
import org.json.JSONObject
import java.util.Locale

class DailyDiscoverMappingRules {

    fun getTitle(): String {
        return DynamicResourceUtils.getString(
            "sp_label_daily_discover",
            R.string.sp_label_daily_discover
        ).uppercase(Locale.getDefault())
    }

    fun getTitle(data: JSONObject?): String {
        return (data?.optString("text")?.takeIf { it.isNotEmpty() }
            ?: getTitle()).uppercase(Locale.getDefault())
    }

    fun getContainerHeight(): Int {
        val context = ShopeeApplication.get()
        val engine = DSLDataLoader.tangramHolder.engine
        // A view that has not been measured yet reports 0, and that 0 is kept rather than replaced
        // by the screen height.
        val height = engine?.contentView?.measuredHeight
            ?: ShopeeApplication.get().resources.displayMetrics.heightPixels
        val pxToDp = px(context, height)
        return pxToDp
    }

    companion object {
        const val TAG = "DDMappingRules"
    }
}
