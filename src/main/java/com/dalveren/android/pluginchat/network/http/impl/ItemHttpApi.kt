/*
 * Each method forwards a typed item request to a fixed path under /api/v4/chat/: buildRequest
 * pairs the path with the request object, and sendRequest receives that plus the response class
 * that becomes the ApiCall's type. Both helpers come from BaseChatApi, and this class holds no
 * state of its own. Calls range from single-item lookups and snapshots to batches, shop lists,
 * searches and recently viewed items.
 */
package com.dalveren.android.pluginchat.network.http.impl

import com.dalveren.android.pluginchat.helper.network.ApiCall
import com.dalveren.android.pluginchat.network.http.BaseChatApi
import com.dalveren.android.pluginchat.network.http.api.ItemApi
import com.dalveren.android.pluginchat.network.http.data.GetItemSnapshotRequest
import com.dalveren.android.pluginchat.network.http.data.ItemSnapshotResponse
import com.dalveren.android.pluginchat.network.http.data.item.ChatItemResponse
import com.dalveren.android.pluginchat.network.http.data.item.ItemBatchResponse
import com.dalveren.android.pluginchat.network.http.data.item.ItemDetailResponse
import com.dalveren.android.pluginchat.network.http.data.item.ItemIdsRequest
import com.dalveren.android.pluginchat.network.http.data.item.ItemListResponse
import com.dalveren.android.pluginchat.network.http.data.item.RecentItemResponse
import com.dalveren.android.pluginchat.network.http.data.item.SearchItemResponse
import com.dalveren.android.pluginchat.network.http.data.item.ItemSearchRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemIdRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemListRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopRequest
import com.dalveren.android.pluginchat.network.http.data.item.UserItemQuery
import com.dalveren.arch.network.NetworkManager
import com.dalveren.core.context.ComponentContext

/**
 * Constructor arguments reach BaseChatApi in reverse order, with baseUrl first.
 */
@Suppress("UNCHECKED_CAST")
internal class ItemHttpApi(
    chatContext: ComponentContext,
    networkDataSource: NetworkManager,
    baseUrl: String,
) : BaseChatApi(baseUrl, networkDataSource, chatContext), ItemApi {

    /**
     * Only the path and response class differ between methods; adding an endpoint means one more
     * method of this shape, and because of override, a matching declaration in ItemApi.
     */
    override fun searchItem(request: ItemSearchRequest): ApiCall<SearchItemResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/search_item",
                request
            ), SearchItemResponse::class.java
        )

    /**
     * Looks up through ShopItemIdRequest and returns ItemDetailResponse; getItemBatch below uses a
     * separate request and response pair.
     */
    override fun getItemDetail(request: ShopItemIdRequest): ApiCall<ItemDetailResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_item_detail",
                request
            ), ItemDetailResponse::class.java
        )

    /**
     * GetItemSnapshotRequest and ItemSnapshotResponse come from the data package, not data.item
     * like the other types here.
     */
    override fun getItemSnapshot(request: GetItemSnapshotRequest): ApiCall<ItemSnapshotResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_item_snapshot",
                request
            ), ItemSnapshotResponse::class.java
        )

    /**
     * Recently viewed items are fetched with just a ShopRequest and come back as
     * RecentItemResponse.
     */
    override fun getRecentlyViewedItemList(request: ShopRequest): ApiCall<RecentItemResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_recently_viewed_item_list",
                request
            ), RecentItemResponse::class.java
        )

    /**
     * Targets get_chat_items_v2, the only versioned path in this class; changing the suffix
     * changes which server endpoint the call reaches.
     */
    override fun getChatItems(request: UserItemQuery): ApiCall<ChatItemResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_chat_items_v2",
                request
            ), ChatItemResponse::class.java
        )

    /**
     * Batch lookup by ItemIdsRequest, answered with ItemBatchResponse rather than
     * ItemDetailResponse.
     */
    override fun getItemBatch(request: ItemIdsRequest): ApiCall<ItemBatchResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_item_batch",
                request
            ), ItemBatchResponse::class.java
        )

    /**
     * Lists items through ShopItemListRequest and ItemListResponse, on a path separate from
     * searchItem's.
     */
    override fun getItemList(request: ShopItemListRequest): ApiCall<ItemListResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_item_list",
                request
            ), ItemListResponse::class.java
        )
}
