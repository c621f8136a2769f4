/*
 * Singleton for the seller marketing-center folder. Unlike several siblings it reports itself as
 * linkable. Otherwise it supplies keys, resources and a row view to the SellerFolder intent logic.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.item.FolderItemFactory
import com.dalveren.ar.R

object MarketingCenterFolder : SellerFolder() {
    override fun getType(): Int = 22

    override fun getTitleRes(): Int = R.string.sp_noti_seller_marketing_center

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_marketing_centre_update_yet

    override fun getFolderKey(): String = "seller_marketing_center"

    override fun getTrackingKey(): String = "ab_seller_marketing_center"

    override fun getTrackingName(): String = "seller_marketing_center"

    override fun isLinkable(): Boolean = true

    /**
     * Each call returns a new enabled row. Its title and empty text repeat the resources given by
     * getTitleRes and getEmptyTextRes, and its icon is the marketing drawable.
     */
    override fun createItemView(context: Context): ActionCategoryItem? {
        val item = FolderItemFactory.create(context)
        item.title = AppKitTools.getString(R.string.sp_noti_seller_marketing_center)
        item.setEmptyStateMessage(AppKitTools.getString(R.string.sp_label_no_marketing_centre_update_yet))
        item.setFolderIcon(R.drawable.ic_seller_noti_marketing)
        item.setFolderEnabled(true)
        return item
    }
}
