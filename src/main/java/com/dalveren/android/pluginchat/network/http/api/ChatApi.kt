package com.dalveren.android.pluginchat.network.http.api

import com.dalveren.android.pluginchat.helper.network.ApiCall
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatQuickReplyResponse
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingUpdateRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.GetShopAutoReplyResponse
import com.dalveren.android.pluginchat.network.http.data.chatsetting.SetChatQuickReplyRequest
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ShopIdRequest
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ChatSettingsResponse
import com.dalveren.android.pluginchat.network.http.data.shopinfo.GetShopUserDetailRequest
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopAndVideoSettings
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopInfoRequest
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopUserDetailResponse

/** The ChatApi endpoints of the chat plug-in; ChatSettingsHttpApi.kt sends them over HTTP. */
interface ChatApi {
    fun updateChatSettings(request: ShopAndVideoSettings): ApiCall<BaseResponse2>
    fun getShopUserDetail(request: GetShopUserDetailRequest): ApiCall<ShopUserDetailResponse>
    fun getShopAutoReply(request: ShopIdRequest): ApiCall<GetShopAutoReplyResponse>
    fun updateShopAutoReply(request: ChatSettingUpdateRequest): ApiCall<BaseResponse2>
    fun getChatQuickReply(request: ChatSettingRequest): ApiCall<ChatQuickReplyResponse>
    fun setChatQuickReply(request: SetChatQuickReplyRequest): ApiCall<BaseResponse2>
    fun getChatSettings(request: ShopInfoRequest): ApiCall<ChatSettingsResponse>
}
