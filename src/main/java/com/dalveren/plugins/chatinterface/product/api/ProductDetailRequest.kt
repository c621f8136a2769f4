package com.dalveren.plugins.chatinterface.product.api

/**
 * A request for a page of a shop's item list: the sort order and type, whether the shop is seen as
 * a buyer sees it, and whether the page is only prefetched into the shop's id store.
 */
interface ProductDetailRequest {
    val shopId: Long
    val offset: Int
    val limit: Int
    val isAsc: Boolean
    val queryAsBuyer: Boolean
    val type: Int
    val isPrefetch: Boolean
}
