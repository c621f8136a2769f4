package com.dalveren.app.ui.home.native_home.cell.virtualview

import com.ixtefen.android.appkit.logging.Logger2
import org.json.JSONObject

/**
 * Answer to the food bar refetch when the home tab becomes visible. The refreshed card has already
 * replaced the old one (auto refresh); a failure is only logged and the old bar stays.
 */
object HomeTabChangedCallback : (JSONObject?, String?) -> Unit {
    override fun invoke(data: JSONObject?, error: String?) {
        if (error != null) {
            Logger2.info("FoodOrderStatus home tab refresh: $error")
        }
    }
}
