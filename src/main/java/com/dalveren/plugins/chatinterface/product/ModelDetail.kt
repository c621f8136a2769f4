/*
 * Holds one model of an item as plain Java fields; the no-argument constructor fills zeros, nulls
 * and an empty tier list.
 */
package com.dalveren.plugins.chatinterface.product

class ModelDetail(@JvmField val modelId: Long, @JvmField val name: String?, @JvmField val price: Long, label: String?, @JvmField val stock: Int, @JvmField val priceBeforeDiscount: Long, @JvmField val tierIndexes: List<Int>) {

    constructor() : this(0, null, 0, null, 0, 0, listOf())
}
