/*
 * Fixed mapping from tab position to tab kind, label string and notification folder. The codes
 * follow declaration order, and tabCount must equal the number of entries because adapters and
 * indicators are sized from it.
 */
package com.dalveren.app.ui.actionbox2.view

import com.dalveren.ar.R
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.OrderUpdatesNotiFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ShopeeUpdatesFolder

enum class NotificationTabType(
    val code: Int,
) {
    MyNotification(0),
    SellerNotification(1);

    val labelRes: Int
        get() = when (this) {
            MyNotification -> R.string.sp_noti_buyer_tab_label
            SellerNotification -> R.string.sp_noti_seller_tab_label
        }

    val folder: NotiFolder
        get() = when (this) {
            MyNotification -> OrderUpdatesNotiFolder
            SellerNotification -> ShopeeUpdatesFolder
        }

    companion object {
        const val tabCount = 2

        /**
         * Linear scan over all entries; a code with no match, such as 2, returns null.
         */
        fun findByCode(code: Int): NotificationTabType? {
            return values().firstOrNull { it.code == code }
        }

    }
}
