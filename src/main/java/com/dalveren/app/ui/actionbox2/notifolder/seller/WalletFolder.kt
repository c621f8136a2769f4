/*
 * Singleton for the linkable seller wallet folder. It supplies ids, resources and tracking strings
 * to SellerFolder and builds its own list row.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.item.FolderItemFactory
import com.dalveren.ar.R

object WalletFolder : SellerFolder() {
    override fun getType(): Int = 21

    override fun getTitleRes(): Int = R.string.sp_noti_seller_wallet

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_seller_wallet_update_yet

    /**
     * Folder key, tracking key and tracking name are three different strings here, so each must be
     * matched exactly where it is used.
     */
    override fun getFolderKey(): String = "seller_wallet_updates"

    override fun getTrackingKey(): String = "ab_seller_wallet"

    override fun getTrackingName(): String = "seller_wallet"

    override fun isLinkable(): Boolean = true

    /**
     * Returns a fresh enabled row per call. It is titled from the same resource as getTitleRes and
     * shows the same empty text as getEmptyTextRes.
     */
    override fun createItemView(context: Context): ActionCategoryItem? {
        val item = FolderItemFactory.create(context)
        item.title = AppKitTools.getString(R.string.sp_noti_seller_wallet)
        item.setEmptyStateMessage(AppKitTools.getString(R.string.sp_label_no_seller_wallet_update_yet))
        item.setFolderIcon(R.drawable.ic_seller_noti_wallet)
        item.setFolderEnabled(true)
        return item
    }
}
