package com.dalveren.plugins.chatinterface.product

class ModelDetail(val modelId: Long, val name: String?, val priceBeforeDiscount: Long, label: String?, val stock: Int, val price: Long, val tierIndexes: List<Int>) {

    /**
     * Sets ids, prices and stock to zero, names to null and tierIndexes to empty.
     */
    constructor() : this(0, null, 0, null, 0, 0, listOf())
}
