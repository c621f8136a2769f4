/*
 * Describes the seller listing notification folder as a singleton. It supplies a type id, string
 * keys and resources to the shared SellerFolder logic, and createItemView builds its list row.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.item.FolderItemFactory
import com.dalveren.ar.R

object ListingFolder : SellerFolder() {
    override fun getType(): Int = 20

    override fun getTitleRes(): Int = R.string.sp_noti_seller_listing

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_seller_list_update_yet

    override fun getFolderKey(): String = "seller_listing"

    override fun getTrackingKey(): String = "ab_seller_list"

    override fun getTrackingName(): String = "seller_listing"

    /**
     * Builds a fresh row on each call. The title and empty message use the same string resources
     * that getTitleRes and getEmptyTextRes return, so both places must change together.
     */
    override fun createItemView(context: Context): ActionCategoryItem? {
        val item = FolderItemFactory.create(context)
        item.title = AppKitTools.getString(R.string.sp_noti_seller_listing)
        item.setEmptyStateMessage(AppKitTools.getString(R.string.sp_label_no_seller_list_update_yet))
        item.setFolderIcon(R.drawable.ic_seller_noti_listing)
        item.setFolderEnabled(true)
        return item
    }
}
