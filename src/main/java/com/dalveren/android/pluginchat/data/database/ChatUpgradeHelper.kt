/*
 * Lists the schema scripts that the upgrade base class can apply to the chat database. The item
 * snapshot, model snapshot, offer and offer id tables are declared with the range 1 to 2, and the
 * last three (shop info, shop auto reply, user info) with 1 to 3; the helper declares version 3.
 */
package com.dalveren.android.pluginchat.data.database

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.ixtefen.android.appkit.database.UpgradeScript

class ChatUpgradeHelper(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) :
    UpgradeHelper(db, oldVersion, newVersion) {
    @JvmField
    val itemSnapshotScript: UpgradeScript = ItemSnapshotScript(1, 2)
    @JvmField
    val modelSnapshotScript: UpgradeScript = ModelSnapshotScript(1, 2)
    @JvmField
    val offerScript: UpgradeScript = OfferScript(1, 2)
    @JvmField
    val offerIdScript: UpgradeScript = OfferIdScript(1, 2)
    @JvmField
    val shopInfoScript: UpgradeScript = ShopInfoScript(1, 3)
    @JvmField
    val shopAutoReplyScript: UpgradeScript = ShopAutoReplyScript(1, 3)
    @JvmField
    val userInfoScript: UpgradeScript = UserInfoScript(1, 3)

    /**
     * The base class receives the scripts in this order.
     */
    override fun getAllUpgradeScripts(): List<UpgradeScript> {
        return listOf(
            itemSnapshotScript,
            modelSnapshotScript,
            offerScript,
            offerIdScript,
            shopInfoScript,
            shopAutoReplyScript,
            userInfoScript
        )
    }
}
