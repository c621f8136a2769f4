/*
 * Singleton for the paid-ads seller folder. It has no row view and an empty deep-link path. When a
 * seller opens it from HomeActivity, it returns an intent to ActionBoxActivity_ rather than null.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox.ActionBoxActivity_
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.ar.R
import com.dalveren.navigator.routing.ParsedRoute

object PaidAdsFolder : SellerFolder() {
    override fun getType(): Int = 9
    override fun getTitleRes(): Int = R.string.sp_paid_ads
    override fun getEmptyTextRes(): Int = R.string.sp_label_empty_action_required
    override fun getEmptyIconRes(): Int = R.drawable.ic_no_product
    override fun getFolderKey(): String = "marketing_center"
    override fun getTrackingKey(): String = "ab_paid_ads"
    override fun getTrackingName(): String = "paid_ads"
    override fun getDeepLinkPath(): String = ""

    override fun getFolderIntent(
        activity: Activity?,
        route: ParsedRoute?,
        data: JsonObject?,
        idChanged: Boolean
    ): Intent? {
        // The route, data and idChanged arguments are ignored. The action type is the literal 22,
        // the same number MarketingCenterFolder.getType returns. It is not read from that folder,
        // so changing one does not change the other.
        val intent = Intent(activity, ActionBoxActivity_::class.java)
        intent.putExtra("actionType", 22)
        return intent
    }

    override fun createItemView(context: Context): ActionCategoryItem? {
        return null
    }
}
