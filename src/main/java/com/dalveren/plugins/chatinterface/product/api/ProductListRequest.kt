package com.dalveren.plugins.chatinterface.product.api

/**
 * A product search in a shop: one page of the items matching the keyword.
 */
interface ProductListRequest {
    /** Identifies the search, so that a stale page can be told from the current one. */
    val requestId: String
    val offset: Int
    val limit: Int
    val keyword: String
    val shopIds: String
}
