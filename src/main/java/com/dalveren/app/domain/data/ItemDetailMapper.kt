/*
 * Turns item and item-variant data from the chat HTTP API into local item-detail and model-detail
 * rows. Numeric strings are parsed with toLongOrNull or toIntOrNull and fall back to -1 when
 * missing or unparsable. List fields are either flattened into comma-joined text or packed into
 * protocol messages serialized to bytes. Both methods write into a row supplied by the caller,
 * which is expected to persist it. The item flag is kept as JSON in the ext-data column.
 */
package com.dalveren.app.domain.data

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.network.http.data.chat.ItemModelV2
import com.dalveren.app.network.http.data.chat.ItemV2
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.shop.ItemExtInfo
import com.dalveren.protocol.shop.ItemModelExtInfo
import com.dalveren.protocol.shop.ItemRating
import com.dalveren.protocol.shop.TierVariation
import com.dalveren.protocol.shop.VideoInfo
import com.dalveren.protocol.shop.WholesaleTier

object ItemDetailMapper {
    @JvmStatic
    fun fillModelDetail(model: ItemModelV2, dbModel: IModelDetail, time: Long) {
        dbModel.setCurrency(model.currency ?: "")
        dbModel.setTime(time)
        dbModel.setModelId(model.modelId?.toLongOrNull() ?: -1L)
        dbModel.setName(model.name ?: "")
        dbModel.setPrice(model.price?.toLongOrNull() ?: -1L)
        dbModel.setStock(AppKitTools.intValue(model.stock))
        dbModel.setStatus(AppKitTools.intValue(model.status))
        dbModel.setNormalPrice(model.normalPrice?.toLongOrNull() ?: -1L)
        dbModel.setPriceRuleId(model.priceRuleId?.toLongOrNull() ?: -1L)
        dbModel.setPriceRebate(model.priceRebate?.toLongOrNull() ?: -1L)
        dbModel.setSold(AppKitTools.intValue(model.sold))

        // Tier indices are stored as a serialized ItemModelExtInfo, and a null list is stored as
        // an empty one.
        val modelExtInfo = ItemModelExtInfo.Builder()
            .tier_index(model.tierIndices ?: emptyList())
            .build()
        dbModel.setExtInfo(modelExtInfo.toByteArray())
    }

    @JvmStatic
    fun fillItemDetail(item: ItemV2, dbObject: DBItemDetail) {
        dbObject.setItemId(item.itemId?.toLongOrNull() ?: -1L)
        dbObject.setShopId(item.shopId?.toLongOrNull() ?: -1L)
        dbObject.setName(item.name ?: "")
        dbObject.setDescription(item.description ?: "")
        val images = item.images ?: emptyList()
        // For example, images ["a","b"] give "a,b", and a null or empty list gives an empty
        // string.
        dbObject.setImages(images.joinToString(","))
        // The price column takes priceMin, the same value that the price-min column gets below.
        dbObject.setPrice(item.priceMin?.toLongOrNull() ?: -1L)
        dbObject.setCurrency(item.currency ?: "")
        // totalStock arrives as text, so "abc" or null yields -1, the same sentinel used for ids.
        dbObject.setStock(item.totalStock?.toIntOrNull() ?: -1)
        dbObject.setStatus(AppKitTools.intValue(item.status))
        dbObject.setCtime(AppKitTools.intValue(item.createTime))
        dbObject.setMtime(AppKitTools.intValue(item.mtime))
        dbObject.setSold(AppKitTools.intValue(item.sold))
        dbObject.setPriceMin(item.priceMin?.toLongOrNull() ?: -1L)
        dbObject.setPriceMax(item.priceMax?.toLongOrNull() ?: -1L)
        // Only the first local category id is kept, and an absent or empty list gives 0.
        dbObject.setCatId(item.localCatIds?.getOrNull(0) ?: 0)
        dbObject.setLikedCount(AppKitTools.intValueOrDefault(item.likedCount, 0))
        dbObject.setOfferCount(AppKitTools.intValueOrDefault(item.offerCount, 0))
        dbObject.setBrand(item.localBrand)
        dbObject.setCondition(AppKitTools.intValue(item.condition))
        dbObject.setCmtCount(AppKitTools.intValueOrDefault(item.cmtCount, 0))
        dbObject.setCountry(item.region ?: "")

        val wholesaleTierList = item.wholesaleTierList
        // Null when the response has no wholesale tiers. Each tier's numeric strings are parsed
        // with toLongOrNull before being passed to AppKitTools.longValue.
        val wholesaleList: ArrayList<WholesaleTier>? = wholesaleTierList?.wholesaleTiers?.let {
            ArrayList(it.map { tier ->
                WholesaleTier.Builder()
                        .min_count(tier.minCount)
                        .max_count(tier.maxCount)
                        .price(AppKitTools.longValue(tier.price?.toLongOrNull()))
                        .tax(AppKitTools.longValue(tier.tax?.toLongOrNull()))
                        .tax_rate(AppKitTools.longValue(tier.taxRate?.toLongOrNull()))
                        .input_price(AppKitTools.longValue(tier.inputPrice?.toLongOrNull()))
                        .build()
            })
        }
        val tierVList: ArrayList<TierVariation>? = item.tierVariations?.let {
            ArrayList(it.map { tierV ->
                TierVariation.Builder()
                        .name(tierV.name)
                        .options(tierV.options)
                        .build()
            })
        }
        val itemRatingInfo = ItemRating.Builder().rating_count(item.rating?.ratingCounts).build()
        val videoInfoList: ArrayList<VideoInfo>? = item.videoInfo?.let {
            ArrayList(it.map { videoInfo ->
                VideoInfo.Builder().video_id(videoInfo.videoId).build()
            })
        }

        // can_use_wholesale is true whenever the wholesaleTierList object exists. This holds even
        // when its tier list is null and wholesale_tier_list is therefore null.
        val perfBuilder = ItemExtInfo.Builder()
                .price_before_discount(AppKitTools.longValue(item.priceBeforeDiscount?.toLongOrNull()))
                .can_use_wholesale(item.wholesaleTierList != null)
                .wholesale_tier_list(wholesaleList)
                .tier_variation(tierVList)
                .size_chart(item.sizeChart)
                .item_rating(itemRatingInfo)
                .video_info_list(videoInfoList)
        dbObject.setExtInfo(perfBuilder.build().toByteArray())

        // This mapper always sets the change id to -1.
        dbObject.setChangeId(-1)
        // The flag is wrapped in ItemExtData and serialized with the shared Gson instance from
        // WebRegister.
        dbObject.setExtData(
                WebRegister.GSON.toJson(ItemExtData(AppKitTools.intValue(item.flag)))
        )
    }
}
