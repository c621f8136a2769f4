/*
 * Supplies the SQL that creates cpl_item_snapshot. The key is snapshotId rather than item_id, so
 * the same item_id may appear on several rows, one per snapshot.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.UpgradeScript

class ItemSnapshotScript(fromVersion: Int, toVersion: Int) :
    UpgradeScript(fromVersion, toVersion) {
    override fun getSql(): String {
        return "CREATE TABLE `cpl_item_snapshot` (`item_id` BIGINT, " +
                "`status` INTEGER, `stock` INTEGER, " +
                "`currency` VARCHAR, `price` BIGINT, " +
                "`images` VARCHAR, `name` VARCHAR, " +
                "`shopId` BIGINT, " +
                "`snapshotId` BIGINT, `extended_info` BLOB, " +
                "PRIMARY KEY (`snapshotId`));"
    }
}
