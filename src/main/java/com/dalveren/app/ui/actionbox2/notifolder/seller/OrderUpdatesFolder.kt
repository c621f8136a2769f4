/*
 * Singleton for the seller order-updates folder: a linkable SellerFolder that supplies its type
 * id, keys and resources and builds its own list row.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.item.FolderItemFactory
import com.dalveren.ar.R

object OrderUpdatesFolder : SellerFolder() {
    override fun getType(): Int = 17

    override fun getTitleRes(): Int = R.string.sp_noti_seller_order

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_order_update_yet

    override fun getFolderKey(): String = "seller_order_updates"

    override fun getTrackingKey(): String = "ab_seller_order_updates"

    override fun getTrackingName(): String = "seller_order_updates"

    override fun isLinkable(): Boolean = true

    /**
     * Same row setup as the sibling folders. The title and empty text duplicate the resources from
     * getTitleRes and getEmptyTextRes.
     */
    override fun createItemView(context: Context): ActionCategoryItem? {
        val item = FolderItemFactory.create(context)
        item.title = AppKitTools.getString(R.string.sp_noti_seller_order)
        item.setEmptyStateMessage(AppKitTools.getString(R.string.sp_label_no_order_update_yet))
        item.setFolderIcon(R.drawable.ic_seller_noti_order)
        // Of the rows built by the folders here, only this one turns the divider off. The others
        // leave the factory's divider setting untouched.
        item.setDivider(false)
        item.setFolderEnabled(true)
        return item
    }
}
