package com.dalveren.android.pluginchat.network.http.api

import com.dalveren.android.pluginchat.helper.network.ApiCall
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

/** The ItemApi endpoints of the chat plug-in; ItemHttpApi.kt sends them over HTTP. */
interface ItemApi {
    fun searchItem(request: ItemSearchRequest): ApiCall<SearchItemResponse>
    fun getItemDetail(request: ShopItemIdRequest): ApiCall<ItemDetailResponse>
    fun getItemSnapshot(request: GetItemSnapshotRequest): ApiCall<ItemSnapshotResponse>
    fun getRecentlyViewedItemList(request: ShopRequest): ApiCall<RecentItemResponse>
    fun getChatItems(request: UserItemQuery): ApiCall<ChatItemResponse>
    fun getItemBatch(request: ItemIdsRequest): ApiCall<ItemBatchResponse>
    fun getItemList(request: ShopItemListRequest): ApiCall<ItemListResponse>
}
