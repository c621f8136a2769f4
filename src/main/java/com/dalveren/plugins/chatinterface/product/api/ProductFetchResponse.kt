package com.dalveren.plugins.chatinterface.product.api

import com.dalveren.plugins.chatinterface.product.ProductSnapshotKey

/**
 * A page of a shop's item list with the request it answers.
 */
data class ProductFetchResponse(
    val request: ProductDetailRequest,
    val itemKeys: List<ProductSnapshotKey>
)
