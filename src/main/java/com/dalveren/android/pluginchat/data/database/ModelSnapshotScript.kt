/*
 * Supplies the SQL that creates cpl_model_snapshot keyed by model_id, followed by an index on
 * item_id. The index speeds lookups by item_id, such as BaseChatDao.queryByItemId, so they do not
 * scan the whole table.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.UpgradeScript

class ModelSnapshotScript(fromVersion: Int, toVersion: Int) :
    UpgradeScript(fromVersion, toVersion) {
    override fun getSql(): String {
        return "CREATE TABLE `cpl_model_snapshot` (" +
                "`model_id` BIGINT, " +
                "`item_id` BIGINT, `name` VARCHAR, " +
                "`price` BIGINT, `currency` VARCHAR, " +
                "`stock` INTEGER, " +
                "`priceBeforeDiscount` BIGINT, " +
                "`tierIndexes` VARCHAR, " +
                "PRIMARY KEY (`model_id`));" +
                "CREATE INDEX `cpl_model_snapshot_id_idx` ON `cpl_model_snapshot` ( `item_id` );"
    }
}
