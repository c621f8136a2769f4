/*
 * Singleton for a seller folder with no row view and no folder intent of its own. It shares its
 * title, empty icon, folder key, tracking name and empty deep-link path with StockListFolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.ar.R
import com.dalveren.navigator.routing.ParsedRoute

object NominationFolder : SellerFolder() {
    override fun getType(): Int = 14
    override fun getTitleRes(): Int = R.string.notification_shop_updates
    override fun getEmptyTextRes(): Int = R.string.sp_label_empty_nomination
    override fun getEmptyIconRes(): Int = R.drawable.ic_no_product
    override fun getFolderKey(): String = "seller_updates"
    override fun getTrackingKey(): String = "ab_nomination"
    override fun getTrackingName(): String = "seller_updates"
    override fun getDeepLinkPath(): String = ""

    override fun getFolderIntent(
        activity: Activity?,
        route: ParsedRoute?,
        data: JsonObject?,
        idChanged: Boolean
    ): Intent? {
        // Because this returns null, SellerFolder.buildIntent yields null for a seller inside
        // HomeActivity, after it has already switched the notification sub-tab.
        return null
    }

    override fun createItemView(context: Context): ActionCategoryItem? {
        return null
    }
}
