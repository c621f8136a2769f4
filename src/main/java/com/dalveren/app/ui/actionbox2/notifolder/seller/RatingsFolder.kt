/*
 * Singleton for the seller ratings folder. Its folder key and tracking name are both
 * seller_rating, while the tracking key differs. It inherits the deep-link path and intent logic
 * from SellerFolder.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.item.FolderItemFactory
import com.dalveren.ar.R

object RatingsFolder : SellerFolder() {
    override fun getType(): Int = 18

    override fun getTitleRes(): Int = R.string.sp_noti_seller_ratings

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_rating_update_yet

    override fun getFolderKey(): String = "seller_rating"

    override fun getTrackingKey(): String = "ab_seller_ratings"

    override fun getTrackingName(): String = "seller_rating"

    /**
     * Each call makes a new row via FolderItemFactory, sets the title, empty message and rating
     * icon, then enables the folder.
     */
    override fun createItemView(context: Context): ActionCategoryItem? {
        val item = FolderItemFactory.create(context)
        item.title = AppKitTools.getString(R.string.sp_noti_seller_ratings)
        item.setEmptyStateMessage(AppKitTools.getString(R.string.sp_label_no_rating_update_yet))
        item.setFolderIcon(R.drawable.ic_seller_noti_rating)
        item.setFolderEnabled(true)
        return item
    }
}
