/*
 * Supplies the SQL that creates cpl_offer, with one row per offerId. The buyer, seller, shop,
 * item, model and snapshot ids are plain BIGINT columns with no foreign keys. taxApplicable is a
 * SMALLINT flag kept beside the tax value and the pre-tax price.
 */
package com.dalveren.android.pluginchat.data.database

import com.ixtefen.android.appkit.database.UpgradeScript

class OfferScript(fromVersion: Int, toVersion: Int) : UpgradeScript(
    fromVersion, toVersion
) {
    override fun getSql(): String {
        return "CREATE TABLE `cpl_offer` (`offerId` BIGINT, " +
                "`buyerUserId` BIGINT, `sellerUserId` " +
                "BIGINT, `shopId` BIGINT, `itemId` BIGINT, " +
                "`modelId` BIGINT, " +
                "`buyCount` INTEGER, `offerPrice` BIGINT, " +
                "`offerStatus` INTEGER, " +
                "`snapshotId` BIGINT, " +
                "`taxApplicable` SMALLINT, " +
                "`taxValue` BIGINT, " +
                "`offerPriceBeforeTax` BIGINT, " +
                "PRIMARY KEY (`offerId`));"
    }
}
