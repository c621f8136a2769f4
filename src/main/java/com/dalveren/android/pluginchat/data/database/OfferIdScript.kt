/*
 * Supplies the SQL that creates cpl_offer_id. SQLite assigns each row's id, several rows may share
 * a tag, and the index on tag serves lookups by tag.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.UpgradeScript

class OfferIdScript(fromVersion: Int, toVersion: Int) : UpgradeScript(fromVersion, toVersion) {
    override fun getSql(): String {
        return "CREATE TABLE `cpl_offer_id` (" +
                "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "  `offer_id` BIGINT," +
                "  `tag` VARCHAR);" +
                "CREATE INDEX `cpl_offer_id_id_idx` ON `cpl_offer_id` ( `tag` );"
    }
}
