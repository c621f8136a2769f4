/*
 * Wraps a list of item details that are sent together.
 */
package com.dalveren.plugins.chatinterface

import com.dalveren.plugins.chatinterface.product.ItemDetailData

class SendProductData(
    val items: List<ItemDetailData>
)
