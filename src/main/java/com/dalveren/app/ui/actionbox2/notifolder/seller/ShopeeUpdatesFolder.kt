/*
 * Singleton for a linkable seller folder that also supplies an extra key. It has no row view and
 * no folder intent, so opening it gives a seller only the sub-tab switch in HomeActivity, or the
 * home intent elsewhere.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.ar.R
import com.dalveren.navigator.routing.ParsedRoute

object ShopeeUpdatesFolder : SellerFolder() {
    override fun getType(): Int = 24

    override fun getTitleRes(): Int = R.string.sp_noti_seller_shopee_updates

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_shopee_update_yet

    override fun getFolderKey(): String = "seller_shopee_updates"

    override fun getTrackingKey(): String = "ab_seller_shopee_updates"

    override fun getTrackingName(): String = "seller_shopee_updates"

    /**
     * Of the folders here, only this one overrides getExtraKey. The value differs from its folder
     * key, tracking key and tracking name.
     */
    override fun getExtraKey(): String {
        return "shopee_updates"
    }

    override fun isLinkable(): Boolean {
        return true
    }

    override fun getFolderIntent(
        activity: Activity?,
        route: ParsedRoute?,
        data: JsonObject?,
        idChanged: Boolean
    ): Intent? {
        return null
    }

    override fun createItemView(context: Context): ActionCategoryItem? {
        return null
    }
}
