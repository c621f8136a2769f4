/*
 * Singleton for the seller return-and-refund folder. The tracking key and name both say
 * return_refund, while the folder key spells out return_and_refund, so anything matching one key
 * needs that exact string.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.item.FolderItemFactory
import com.dalveren.ar.R

object RefundFolder : SellerFolder() {
    override fun getType(): Int = 19

    override fun getTitleRes(): Int = R.string.sp_noti_seller_refund

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_return_and_refund_update_yet

    override fun getFolderKey(): String = "seller_return_and_refund"

    override fun getTrackingKey(): String = "ab_seller_return_refund"

    override fun getTrackingName(): String = "seller_return_refund"

    /**
     * Builds a new enabled row. The title and empty message reuse the resources returned by
     * getTitleRes and getEmptyTextRes, which must change together.
     */
    override fun createItemView(context: Context): ActionCategoryItem? {
        val item = FolderItemFactory.create(context)
        item.title = AppKitTools.getString(R.string.sp_noti_seller_refund)
        item.setEmptyStateMessage(AppKitTools.getString(R.string.sp_label_no_return_and_refund_update_yet))
        item.setFolderIcon(R.drawable.ic_seller_noti_refund)
        item.setFolderEnabled(true)
        return item
    }
}
