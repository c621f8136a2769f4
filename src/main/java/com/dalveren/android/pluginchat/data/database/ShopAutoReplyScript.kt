/*
 * Supplies the SQL that creates cpl_shop_auto_reply, with one row per shop_id. Both the group and
 * shop reply statuses are VARCHAR columns, so they hold text rather than numeric flags.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.UpgradeScript

class ShopAutoReplyScript(fromVersion: Int, toVersion: Int) :
    UpgradeScript(fromVersion, toVersion) {
    override fun getSql(): String {
        return "CREATE TABLE `cpl_shop_auto_reply` (" +
                "  `shop_id` BIGINT PRIMARY KEY," +
                "  `group_auto_reply_name` VARCHAR," +
                "  `group_auto_reply_status` VARCHAR," +
                "  `group_auto_reply_content` VARCHAR," +
                "  `shop_auto_reply_status` VARCHAR," +
                "  `shop_auto_reply_content` VARCHAR);"
    }
}
