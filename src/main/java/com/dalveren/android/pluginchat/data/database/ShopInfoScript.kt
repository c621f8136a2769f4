/*
 * Supplies the SQL that creates cpl_shop_info, with one row per shop_id. is_seller and
 * chat_disabled are SMALLINT, while disable_make_offer is a full INTEGER.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.UpgradeScript

class ShopInfoScript(fromVersion: Int, toVersion: Int) :
    UpgradeScript(fromVersion, toVersion) {
    override fun getSql(): String {
        return "CREATE TABLE `cpl_shop_info` (" +
                "  `shop_id` BIGINT PRIMARY KEY," +
                "  `item_count` INTEGER," +
                "  `is_seller` SMALLINT," +
                "  `chat_disabled` SMALLINT," +
                "  `disable_make_offer` INTEGER);"
    }
}
