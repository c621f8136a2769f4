package com.dalveren.plugins.chatinterface.offer.db

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One stored chat offer (a buyer's price proposal for an item), keyed by the server's offer id.
 * Unknown ids and prices are stored as -1.
 */
@DatabaseTable(tableName = "cpl_offer")
class OfferEntity {
    @DatabaseField(columnName = "offerId", id = true)
    var offerId: Long = 0

    @DatabaseField(columnName = "buyerUserId")
    var buyerUserId: Long = 0

    @DatabaseField(columnName = "sellerUserId")
    var sellerUserId: Long = 0

    @DatabaseField(columnName = "shopId")
    var shopId: Long = 0

    @DatabaseField(columnName = "itemId")
    var itemId: Long = 0

    @DatabaseField(columnName = "modelId")
    var modelId: Long = 0

    @DatabaseField(columnName = "snapshotId")
    var snapshotId: Long = 0

    @DatabaseField(columnName = "buyCount")
    var buyCount: Int = 0

    @DatabaseField(columnName = "offerPrice")
    var offerPrice: Long = 0

    @DatabaseField(columnName = "offerPriceBeforeTax")
    var offerPriceBeforeTax: Long = 0

    @DatabaseField(columnName = "taxApplicable")
    var isTaxApplicable: Boolean = false

    @DatabaseField(columnName = "taxValue")
    var taxValue: Long = 0

    @DatabaseField(columnName = "offerStatus")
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
