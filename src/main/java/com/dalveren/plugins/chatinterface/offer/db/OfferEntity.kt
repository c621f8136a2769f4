package com.dalveren.plugins.chatinterface.offer.db

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One stored chat offer (a buyer's price proposal for an item), keyed by the server's offer id.
 * Unknown ids and prices are stored as -1.
 */
@DatabaseTable(tableName = "cpl_offer")
class OfferEntity {
    @DatabaseField(columnName = "offer_id", id = true)
    var offerId: Long = 0

    @DatabaseField(columnName = "buyer_user_id")
    var buyerUserId: Long = 0

    @DatabaseField(columnName = "seller_user_id")
    var sellerUserId: Long = 0

    @DatabaseField(columnName = "shop_id")
    var shopId: Long = 0

    @DatabaseField(columnName = "item_id")
    var itemId: Long = 0

    @DatabaseField(columnName = "model_id")
    var modelId: Long = 0

    @DatabaseField(columnName = "snapshot_id")
    var snapshotId: Long = 0

    @DatabaseField(columnName = "buy_count")
    var buyCount: Int = 0

    @DatabaseField(columnName = "offer_price")
    var offerPrice: Long = 0

    @DatabaseField(columnName = "offer_price_before_tax")
    var offerPriceBeforeTax: Long = 0

    @DatabaseField(columnName = "tax_applicable")
    var isTaxApplicable: Boolean = false

    @DatabaseField(columnName = "tax_value")
    var taxValue: Long = 0

    @DatabaseField(columnName = "offer_status")
    var offerStatus: Int = 0

    @DatabaseField(columnName = "active")
    var active: Boolean = false

    @DatabaseField(columnName = "ctime")
    var ctime: Long = 0

    @DatabaseField(columnName = "mtime")
    var mtime: Long = 0

    @DatabaseField(columnName = "expiry_time")
    var expiryTime: Long = 0
}
