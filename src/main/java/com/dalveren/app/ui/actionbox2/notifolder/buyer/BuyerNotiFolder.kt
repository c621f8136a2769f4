package com.dalveren.app.ui.actionbox2.notifolder.buyer

import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder
import com.dalveren.ar.R

/**
 * Base for the buyer's folders (the "my notifications" tab), the counterpart of SellerFolder. The
 * tree gives an action category only for the buyer tab's own list (OrderUpdatesNotiFolder, 4, as
 * ShopeeUpdatesFolder's 24 is the seller tab's); the others carry NO_CATEGORY, which no category
 * lookup asks for, and are found by their route key alone. They open the folder list as any
 * NotiFolder does and build no header row.
 */
abstract class BuyerNotiFolder(private val folderKey: String) : NotiFolder() {
    override fun getType(): Int = NO_CATEGORY

    override fun getTitleRes(): Int = R.string.sp_notifications

    override fun getEmptyTextRes(): Int = R.string.sp_notifications

    override fun getFolderKey(): String = folderKey

    override fun getTrackingKey(): String = "ab_$folderKey"

    override fun getTrackingName(): String = folderKey

    companion object {
        const val NO_CATEGORY = Int.MIN_VALUE
    }
}
