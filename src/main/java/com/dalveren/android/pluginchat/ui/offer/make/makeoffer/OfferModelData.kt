/*
 * Carries the shop, item and model ids, count and tier indexes for one offer.
 */
package com.dalveren.android.pluginchat.ui.offer.make.makeoffer

class OfferModelData(
    val shopId: Long,
    modelName: String,
    val itemId: Long,
    val count: Int,
    val modelId: Long,
    val tierIndexes: List<Int>
)
