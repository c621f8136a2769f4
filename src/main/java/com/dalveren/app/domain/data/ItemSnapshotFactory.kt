/*
 * Builds local snapshot and product records from chat item API objects. convertItemToSnapShot
 * creates a new DBItemSnapShot from an Item. fillModelRecord and fillItemRecord write ItemModelV2
 * and ItemV2 data into plugin rows that the caller owns. Unlike ItemDetailMapper, this file stores
 * wholesale tiers and tier variations as Gson JSON lists of plain records, not as serialized
 * protocol messages.
 */
package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.database.orm.bean.DBItemSnapShot
import com.dalveren.app.network.http.data.chat.Item
import com.dalveren.app.network.http.data.chat.ItemModelV2
import com.dalveren.app.network.http.data.chat.ItemV2
import com.dalveren.app.web.WebRegister
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.TierVariationRecord
import com.dalveren.plugins.chatinterface.product.WholesaleTierRecord

object ItemSnapshotFactory {

    @JvmStatic
    fun convertItemToSnapShot(item: Item?, time: Long?): DBItemSnapShot = DBItemSnapShot().apply {
        itemId = AppKitTools.longValue(item?.itemid)
        shopId = AppKitTools.longValue(item?.shopid)
        title = item?.name ?: ""
        description = item?.description ?: ""
        imageUrl = item?.images ?: ""
        originPrice = AppKitTools.longValue(item?.price)
        currency = item?.currency ?: ""
        stock = AppKitTools.intValue(item?.stock)
        status = AppKitTools.intValue(item?.status)
        createdAt = AppKitTools.intValue(item?.ctime)
        modifiedAt = AppKitTools.intValue(item?.mtime)
        soldAmount = AppKitTools.intValue(item?.sold)
        minPrice = AppKitTools.longValue(item?.priceMin)
        maxPrice = AppKitTools.longValue(item?.priceMax)
        recommend = AppKitTools.intValue(item?.recommend)
        collectAddress = item?.collectAddress ?: ""
        catId = AppKitTools.intValue(item?.catid)
        // variationType is filled from the item's pop field, and ratingGoal from ratingGood.
        variationType = AppKitTools.intValue(item?.pop)
        favoriteCount = AppKitTools.intValue(item?.likedCount)
        offerNum = AppKitTools.intValue(item?.offerCount)
        brand = item?.brand ?: ""
        condition = AppKitTools.intValue(item?.condition)
        ratingGoal = AppKitTools.intValue(item?.ratingGood)
        ratingBad = AppKitTools.intValue(item?.ratingBad)
        ratingNormal = AppKitTools.intValue(item?.ratingNormal)
        commentCount = AppKitTools.intValue(item?.cmtCount)
        country = item?.country ?: ""
        lastModifiedTime = AppKitTools.longValue(time)
        // The item's ext info is kept as raw bytes in signature, after conversion by
        // AppKitTools.toBytes.
        signature = AppKitTools.toBytes(item?.extinfo)
    }

    @JvmStatic
    fun fillModelRecord(model: ItemModelV2, dbModel: ItemModelDbModel, time: Long) {
        dbModel.setCurrency(model.currency ?: "")
        dbModel.setItemId(time)
        dbModel.setModelId(model.modelId?.toLongOrNull() ?: -1L)
        dbModel.setName(model.name ?: "")
        dbModel.setPrice(model.price?.toLongOrNull() ?: -1L)
        dbModel.setStock(AppKitTools.intValue(model.stock))
        dbModel.setPriceBeforeDiscount(model.normalPrice?.toLongOrNull() ?: -1L)
        // Indices are joined with a comma and a space, so [0, 2] gives "0, 2". A null list passes
        // null to the setter.
        dbModel.setTierIndex(model.tierIndices?.joinToString(", "))
    }

    @JvmStatic
    fun fillItemRecord(item: ItemV2, dbObject: ProductDbItem) {
        dbObject.setItemId(item.itemId?.toLongOrNull() ?: -1L)
        dbObject.setShopId(item.shopId?.toLongOrNull() ?: -1L)
        dbObject.setItemName(item.name ?: "")
        val images = item.images ?: emptyList<String>()
        dbObject.setImages(images.joinToString(","))
        dbObject.setPrice(item.priceMin?.toLongOrNull() ?: -1L)
        dbObject.setCurrency(item.currency ?: "")
        dbObject.setStockQuantity(item.totalStock?.toIntOrNull() ?: -1)
        dbObject.setStatus(AppKitTools.intValue(item.status))
        // mtime goes through the Int conversion first and is then widened, so the stored Long
        // always fits in the Int range.
        dbObject.setMtime(AppKitTools.intValue(item.mtime).toLong())
        dbObject.setBrand(item.localBrand)
        val wholesaleList = item.wholesaleTierList?.wholesaleTiers ?: emptyList()
        // Each tier keeps only its min count, max count and display price, with 0 for any missing
        // or unparsable value. With no tiers, the column holds the JSON "[]".
        dbObject.setWholesaleTiers(WebRegister.GSON.toJson(wholesaleList.map { WholesaleTierRecord(it.minCount?.toInt() ?: 0, it.maxCount ?: 0, it.displayPrice?.toLongOrNull() ?: 0L) }))
        val variations = item.tierVariations ?: emptyList()
        // Variations are stored as JSON pairs of name and options, and as "[]" when absent.
        dbObject.setTierVariations(WebRegister.GSON.toJson(variations.map { TierVariationRecord(it.name, it.options) }))
        dbObject.setPriceBeforeDiscount(AppKitTools.longValue(item.priceBeforeDiscount?.toLongOrNull()))
        dbObject.setSizeChart(item.sizeChart)
        // Unlike in the detail mapper, the flag goes into its own column instead of a JSON
        // ext-data field.
        dbObject.setFlag(AppKitTools.intValue(item.flag))
    }
}
