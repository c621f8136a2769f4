/*
 * Converts item data between network responses, local database rows and the plugin's detail types
 * along two parallel paths. Item and ItemData become new snapshot rows, which
 * toItemSnapshotInfoData reads back; ItemV2 and ItemModelInfo are written into caller-supplied
 * ProductDbItem and ItemModelDbModel rows, which toItemDetailData reads back. Missing numbers
 * mostly become -1 and missing strings become empty. Tier indices are stored as text joined with
 * ", ", and both readers split on that exact separator, so writers and readers must change
 * together. Wholesale tiers and tier variations are stored as Gson JSON text.
 */
package com.dalveren.android.pluginchat.domain.mapper

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.reflect.TypeToken
import com.dalveren.android.pluginchat.network.http.data.Item
import com.dalveren.android.pluginchat.network.http.data.ItemData
import com.dalveren.android.pluginchat.network.http.data.item.ItemModelInfo
import com.dalveren.android.pluginchat.network.http.data.item.ItemV2
import com.dalveren.android.pluginchat.util.GsonUtils
import com.dalveren.arch.network.WIRE
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.ItemSnapshotInfoData
import com.dalveren.plugins.chatinterface.product.ModelDetail
import com.dalveren.plugins.chatinterface.product.TierVariationRecord
import com.dalveren.plugins.chatinterface.product.WholesaleTierRecord
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem
import com.dalveren.protocol.shop.ItemExtInfo
import com.dalveren.protocol.shop.ItemModelExtInfo
import java.io.IOException

object ItemMapper {

    /**
     * A null item still yields a row, with -1 ids and numbers and empty strings. The mtime
     * argument becomes snapshotId, and extInfo is kept as raw bytes for toItemSnapshotInfoData to
     * decode later.
     */
    fun toItemDbObject(item: Item?, mtime: Long?): ItemSnapshotEntity {
        val dbObject = ItemSnapshotEntity()
        dbObject.itemId = item?.itemId ?: -1
        dbObject.price = item?.price ?: -1
        dbObject.image = item?.image ?: ""
        dbObject.name = item?.name ?: ""
        dbObject.shopId = item?.shopId ?: -1
        dbObject.currency = item?.currency ?: ""
        dbObject.status = item?.status ?: -1
        dbObject.stock = item?.stock ?: -1
        dbObject.snapshotId = mtime ?: -1
        dbObject.extInfo = item?.extInfo?.toByteArray() ?: byteArrayOf()
        return dbObject
    }

    fun toItemModelDbModel(model: ItemData): ItemSnapshotModelDbModel {
        // parse tier_index
        var tierIndex: List<Int>? = null
        // An absent extInfo becomes an empty byte array, so the parse below always receives a
        // non-null buffer.
        val extInfo = model.extInfo?.toByteArray() ?: byteArrayOf()
        try {
            tierIndex =
                WIRE.parseFrom(extInfo, 0, extInfo.size, ItemModelExtInfo::class.java).tier_index
        } catch (e: IOException) {
            Logger2.d(e)
        }
        if (tierIndex == null) {
            tierIndex = emptyList()
        }
        // fill db model data
        val dbModel = ItemSnapshotModelDbModel()
        dbModel.currency = model.currency ?: ""
        dbModel.itemId = model.itemId ?: -1
        dbModel.modelId = model.modelId ?: -1
        dbModel.name = model.name ?: ""
        dbModel.price = model.price ?: -1
        dbModel.stock = model.stock ?: -1
        dbModel.priceBeforeDiscount = model.priceBeforeDiscount ?: -1
        // For example, indices [0, 2] are stored as "0, 2", and an empty list is stored as an
        // empty string.
        dbModel.tierIndex = tierIndex.joinToString(", ")
        return dbModel
    }

    /**
     * Mutates the given row in place rather than creating one. itemId comes from the parameter,
     * not from the model.
     */
    fun fillItemModelDbModel(model: ItemModelInfo, dbModel: ItemModelDbModel, itemId: Long) {
        // fill db model data
        dbModel.currency = model.currency ?: ""
        dbModel.itemId = itemId
        // Ids and prices arrive as text; null or non-numeric text becomes -1.
        dbModel.modelId = model.modelId?.toLongOrNull() ?: -1
        dbModel.name = model.name ?: ""
        dbModel.price = model.price?.toLongOrNull() ?: -1
        dbModel.priceBeforeDiscount = model.normalPrice?.toLongOrNull() ?: -1
        dbModel.stock = model.stock ?: -1
        // Unlike toItemModelDbModel, tierIndex stays null here when the model has no indices; the
        // readers treat null as an empty list.
        dbModel.tierIndex = model.tierIndices?.joinToString(", ")
    }

    fun fillItemDbObject(item: ItemV2, dbObject: ProductDbItem) {
        dbObject.itemId = item.itemId?.toLongOrNull() ?: -1
        dbObject.shopId = item.shopId?.toLongOrNull() ?: -1
        dbObject.itemName = item.name ?: ""
        // Images are joined with a bare comma, not the ", " used for tier indices.
        dbObject.images = (item.images ?: emptyList()).joinToString(",")
        dbObject.price = item.price?.toLongOrNull() ?: -1
        dbObject.extInfo = item.extInfo ?: ""
        dbObject.stockQuantity = item.stock?.toIntOrNull() ?: -1
        dbObject.status = item.status ?: -1
        dbObject.likedCount = item.likedCount ?: -1
        dbObject.condition = item.condition ?: -1
        dbObject.description = item.description
        dbObject.brand = item.brand ?: ""

        // Tiers with a missing count or price get 0 rather than the usual -1.
        val wholesales: List<WholesaleTierRecord> = (item.wholesaleTierList?.tiers ?: emptyList()).map {
            WholesaleTierRecord(
                minQuantity = it.minCount ?: 0,
                maxQuantity = it.maxCount ?: 0,
                price = it.displayPrice?.toLongOrNull() ?: 0
            )
        }
        // Stored as JSON so toItemDetailData can decode it with a matching TypeToken.
        dbObject.wholesaleTiers = GsonUtils.gson.toJson(wholesales)

        val vairation: List<TierVariationRecord> =
            (item.tierVariations ?: emptyList()).map { TierVariationRecord(it.name, it.options) }
        dbObject.tierVariations = GsonUtils.gson.toJson(vairation)

        dbObject.mtime = item.mtime?.toLongOrNull() ?: -1
        dbObject.sku = item.sku
        dbObject.sold = item.sold ?: -1
    }

    /**
     * Splits each model's tierIndex on ", " and drops empty pieces, so "0, 2" becomes [0, 2] and
     * an empty string becomes an empty list.
     */
    fun toItemDetailData(dbObject: ProductDbItem, dbModels: List<ItemModelDbModel>) =
        ItemDetailData(
            dbObject.itemId,
            dbObject.shopId,
            dbObject.images,
            dbObject.price,
            dbObject.extInfo,
            dbObject.stockQuantity,
            dbObject.status,
            dbObject.itemName,
            dbObject.mtime,
            dbModels.map { model ->
                ModelDetail(
                    model.modelId,
                    model.name,
                    model.price,
                    model.currency,
                    model.stock,
                    model.priceBeforeDiscount,
                    model.tierIndex
                        ?.split(", ")
                        ?.filter { it.isNotEmpty() }
                        ?.map { it.toInt() }
                        ?: emptyList()
                )
            },
            true,
            try {
                GsonUtils.gson.fromJson<List<WholesaleTierRecord>>(
                    dbObject.wholesaleTiers,
                    object : TypeToken<List<WholesaleTierRecord>>() {}.type
                )
            } catch (er: Throwable) {
                emptyList<WholesaleTierRecord>()
            },
            try {
                GsonUtils.gson.fromJson<List<TierVariationRecord>>(
                    dbObject.tierVariations,
                    object : TypeToken<List<TierVariationRecord>>() {}.type
                )
            } catch (er: Throwable) {
                emptyList<TierVariationRecord>()
            },
            dbObject.sku,
            dbObject.sold
        )

    fun toItemSnapshotInfoData(dbObject: ItemSnapshotEntity, dbModels: List<ItemSnapshotModelDbModel>): ItemSnapshotInfoData {
        val ext = dbObject.extInfo
        // Uses three fallbacks: null ext gives 0, a parse failure gives 0 after logging, and a
        // parsed message with no price_before_discount gives -1.
        val priceBeforeDiscount = if (ext == null) {
            0
        } else {
            try {
                WIRE.parseFrom(ext, 0, ext.size, ItemExtInfo::class.java).price_before_discount
                    ?: -1
            } catch (e: IOException) {
                Logger2.d(e)
                0
            }
        }
        // Model rows use the same ", " tier-index parsing as toItemDetailData.
        return ItemSnapshotInfoData(
            dbObject.itemId,
            dbObject.shopId,
            dbObject.image,
            dbObject.price,
            dbObject.currency,
            dbObject.stock,
            dbObject.status,
            dbObject.name,
            dbObject.snapshotId,
            dbModels.map { model ->
                ModelDetail(
                    model.modelId,
                    model.name,
                    model.price,
                    model.currency,
                    model.stock,
                    model.priceBeforeDiscount,
                    model.tierIndex
                        ?.split(", ")
                        ?.filter { it.isNotEmpty() }
                        ?.map { it.toInt() }
                        ?: emptyList()
                )
            },
            priceBeforeDiscount.toLong()
        )
    }
}
