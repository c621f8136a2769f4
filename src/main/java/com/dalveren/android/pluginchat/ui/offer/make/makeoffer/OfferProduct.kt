package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

import com.dalveren.android.pluginchat.ChatModuleManager
import com.dalveren.android.pluginchat.wrapper.SdkModules
import com.dalveren.arch.network.util.ListUtils
import com.dalveren.plugins.chatinterface.product.ItemDetailData
import com.dalveren.plugins.chatinterface.product.TierVariationRecord

/**
 * Instances come only from fromProduct, because the constructor is private.
 */
class OfferProduct private constructor(
   val currency: String,
   val itemId: Long,
   val images: String,
   val price: Long,
   val priceBeforeDiscount: Long,
   val shopId: Long,
   val stock: Int,
   val models: List<OfferModelData>,
   val status: Int,
   val tierVariations: List<TierVariationRecord>,
   val sizeChart: String
) {
   companion object {
      @JvmStatic
      fun fromProduct(product: ItemDetailData): OfferProduct {
         // Null modelDetails becomes an empty list, so hasModels() is false and the item-level
         // price and stock are used.
         val modelDatas = product.modelDetails?.map {
            OfferModelData(
               it.modelId,
               it.name ?: "",
               it.priceBeforeDiscount,
               it.stock,
               it.price,
               it.tierIndexes
            )
         } ?: emptyList<OfferModelData>()

         // the size chart path is prefixed with the base url when present
         val sizeChart = ""
            .takeIf { product.sizeChart.isNullOrEmpty() }
            ?: (ChatModuleManager.secondString + product.sizeChart)

         return OfferProduct(
            SdkModules.getApplicationInfo().currency,
            product.id,
            product.images ?: "",
            product.price,
            product.priceBeforeDiscount,
            product.shopId,
            product.stock,
            modelDatas,
            product.status,
            product.tierVariations,
            sizeChart
         )
      }
   }

   /*
      Use this function to get the price text for a product.
      If the product has no models: use the item's price
      If the product has models but none of them is in stock: use the first model's price
      Otherwise: use the price range of all models in stock
    */
   fun getPriceRange(): String {
      val manager = SdkModules.getPriceModule()

      if (!hasModels()) {
         return manager.formatWholeNumber(price)
      } else {
         // fallback when no model is in stock: the first model's price
         val itemPrice = models[0].itemId
         // Keeps only models with count above zero. If none qualify, it returns early with the
         // first model's itemId. models[0] exists because hasModels() was true.
         val models = models
            .filter { model -> model.count > 0 }
            .takeIf { it.isNotEmpty() }
            ?: return manager.formatWholeNumber(itemPrice)

         // Takes min(modelId, itemId) when modelId is positive, else itemId. For example, 500 and
         // 800 give 500, while 0 and 800 give 800.
         val lower = models.map {
            if (it.modelId > 0L) {
               Math.min(it.modelId, it.itemId)
            } else {
               it.itemId
            }
         }.min()

         // Must use the same per-model value as lower so that lower never exceeds higher.
         val higher = models.map {
            if (it.modelId > 0L) {
               Math.min(it.modelId, it.itemId)
            } else {
               it.itemId
            }
         }.max()

         // Equal bounds print one value instead of "a ~ a".
         return if (lower != higher) {
            val lowerPrice: String = manager.formatWholeNumber(lower)
            val higherPrice: String = manager.formatWholeNumber(higher)
            "$lowerPrice ~ $higherPrice"
         } else {
            manager.formatWholeNumber(lower)
         }
      }
   }

   /*
      Use this function to get the stock for a product.
      If the product has no models: use the item's stock
      If the product has models: use the sum of stock of all models
    */
   fun getTotalStock(): Int {
      if (!hasModels()) {
         return stock
      } else {
         // Sums count over every model, ignoring the item-level stock. For example, counts 3, 0
         // and 5 give 8.
         return models.fold(0) { acc, model -> acc + model.count }
      }
   }

   fun hasModels(): Boolean {
      return !ListUtils.isEmpty(models)
   }
}
