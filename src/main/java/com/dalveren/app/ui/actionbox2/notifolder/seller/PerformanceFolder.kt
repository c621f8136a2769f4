/*
 * Singleton for the seller performance folder. It supplies a type id, resources, tracking strings
 * and a row view to the shared SellerFolder logic, and unlike several siblings it keeps the
 * inherited linkable setting.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.content.Context
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.item.FolderItemFactory
import com.dalveren.ar.R

object PerformanceFolder : SellerFolder() {
    override fun getType(): Int = 23

    override fun getTitleRes(): Int = R.string.sp_noti_seller_performance

    override fun getEmptyTextRes(): Int = R.string.sp_label_no_performance_update_yet

    override fun getFolderKey(): String = "seller_performance"

    override fun getTrackingKey(): String = "ab_seller_performance"

    override fun getTrackingName(): String = "seller_performance"

    /**
     * Builds a new enabled row per call. Its title and empty text come from the same resources as
     * getTitleRes and getEmptyTextRes, so edit them together.
     */
    override fun createItemView(context: Context): ActionCategoryItem? {
        val item = FolderItemFactory.create(context)
        item.title = AppKitTools.getString(R.string.sp_noti_seller_performance)
        item.setEmptyStateMessage(AppKitTools.getString(R.string.sp_label_no_performance_update_yet))
        item.setFolderIcon(R.drawable.ic_seller_noti_performance)
        item.setFolderEnabled(true)
        return item
    }
}
