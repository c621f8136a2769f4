/*
 * Singleton for a seller folder that shares its title, empty icon, folder key, tracking name and
 * empty deep-link path with NominationFolder. It has its own type, empty text and tracking key.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.ar.R
import com.dalveren.navigator.routing.ParsedRoute

object StockListFolder : SellerFolder() {
    override fun getType(): Int = 2

    override fun getTitleRes(): Int = R.string.notification_shop_updates

    override fun getEmptyTextRes(): Int = R.string.Sp_no_sellerinfo_yet

    override fun getEmptyIconRes(): Int = R.drawable.ic_no_product

    override fun getFolderKey(): String = "seller_updates"

    override fun getTrackingKey(): String = "ab_stock_list"

    override fun getTrackingName(): String = "seller_updates"

    override fun getDeepLinkPath(): String = ""

    /**
     * Returning null means buildIntent gives null even for a seller in HomeActivity, once the
     * sub-tab has been switched.
     */
    override fun getFolderIntent(
        activity: Activity?,
        route: ParsedRoute?,
        data: JsonObject?,
        idChanged: Boolean
    ): Intent? = null

    override fun createItemView(context: Context): ActionCategoryItem? {
        return null
    }
}
