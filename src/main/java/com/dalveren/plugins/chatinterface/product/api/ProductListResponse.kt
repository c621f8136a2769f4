package com.dalveren.plugins.chatinterface.product.api

import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey

/**
 * One page of a product search: the request's id and offset, and the items found.
 */
data class ProductListResponse(
    val requestId: String?,
    val offset: Int,
    val items: List<ProductSnapshotKey>
)
