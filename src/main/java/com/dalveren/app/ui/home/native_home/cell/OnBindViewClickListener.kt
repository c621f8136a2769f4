/*
 * Handles a click on one item of a horizontal list adapter. It first reports a click event, then
 * opens the item's link, either as a plain URL or with extra data parsed from JSON.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.view.View
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.filepreview.toJsonObj
import org.json.JSONObject

class OnBindViewClickListener(
    private val adapter: HorizontalRecyclerView.ViewHolderAdapter,
    private val position: Int,
    private val obj: JSONObject,
    private val appRlData: String,
    private val appRl: String,
) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            // itemCount is read at click time. With a see-more card and 6 items, position 5
            // reports a card click, and every other position reports an item click with its
            // position.
            if (adapter.seeMoreCardExist() && position == adapter.itemCount - 1) {
                val category = obj.optString("category")
                adapter.trackCardClick(category)
            } else {
                val category = obj.optString("category")
                adapter.trackClick(category, position)
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }

        // An empty appRlData opens appRl directly. Otherwise appRlData is parsed as JSON and
        // passed along with the URL.
        if (appRlData.isEmpty()) {
            HomeCompsHelper.openUrl(appRl)
        } else {
            HomeCompsHelper.navigateToUrl(appRl, WebRegister.GSON.toJsonObj(appRlData))
        }
    }

}
