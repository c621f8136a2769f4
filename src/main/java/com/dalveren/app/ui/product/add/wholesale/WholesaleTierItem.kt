package com.dalveren.app.ui.product.add.wholesale

/**
 * One wholesale price tier as it is shown: the minimum and maximum quantity and the formatted
 * price as display text (empty when absent), the price as entered in minor units, and an optional
 * title and error text for the row.
 */
class WholesaleTierItem(
    @JvmField val title: String?,
    @JvmField val minCount: String,
    @JvmField val maxCount: String,
    @JvmField val price: String,
    @JvmField val inputPrice: Long,
    @JvmField val errorMessage: String?
)
