/*
 * Each method turns one typed chat-settings request into a network call: it pairs a fixed path
 * under /api/v4/chat/ with the request object in buildRequest, then hands that result and a
 * response class to sendRequest, both inherited from BaseChatApi. The response class becomes the
 * type parameter of the returned ApiCall. Update and set calls expect the generic BaseResponse2,
 * while reads name their own response type. No state is kept here; the context, network manager
 * and base URL all go to the superclass.
 */
package com.dalveren.android.pluginchat.network.http.impl

import com.dalveren.android.pluginchat.helper.network.ApiCall
import com.dalveren.android.pluginchat.network.http.BaseChatApi
import com.dalveren.android.pluginchat.network.http.api.ChatApi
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
import com.dalveren.arch.network.NetworkManager
import com.dalveren.core.context.ComponentContext

/**
 * The constructor takes context, network manager and base URL, but BaseChatApi receives them in
 * reverse order with baseUrl first, so keep positional arguments aligned when editing either side.
 */
@Suppress("UNCHECKED_CAST")
internal class ChatSettingsHttpApi(
    chatContext: ComponentContext,
    networkDataSource: NetworkManager,
    baseUrl: String,
) : BaseChatApi(baseUrl, networkDataSource, chatContext), ChatApi {

    /**
     * Takes ShopAndVideoSettings from the shopinfo package and answers with BaseResponse2 rather
     * than a settings-specific response type.
     */
    override fun updateChatSettings(request: ShopAndVideoSettings): ApiCall<BaseResponse2> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/update_chat_settings",
                request
            ), BaseResponse2::class.java
        )

    /**
     * shop_id here is a String (see GetShopUserDetailRequest), unlike the Long shop IDs of the
     * offer requests.
     */
    override fun getShopUserDetail(request: GetShopUserDetailRequest): ApiCall<ShopUserDetailResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_shop_user_detail",
                request
            ), ShopUserDetailResponse::class.java
        )

    override fun getShopAutoReply(request: ShopIdRequest): ApiCall<GetShopAutoReplyResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_shop_auto_reply",
                request
            ), GetShopAutoReplyResponse::class.java
        )

    /**
     * Write counterpart of getShopAutoReply; it takes ChatSettingUpdateRequest rather than
     * ShopIdRequest and answers with BaseResponse2.
     */
    override fun updateShopAutoReply(request: ChatSettingUpdateRequest): ApiCall<BaseResponse2> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/update_shop_auto_reply",
                request
            ), BaseResponse2::class.java
        )

    override fun getChatQuickReply(request: ChatSettingRequest): ApiCall<ChatQuickReplyResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_chat_quick_reply",
                request
            ), ChatQuickReplyResponse::class.java
        )

    /**
     * Pairs with getChatQuickReply above; the path differs only in its set_ prefix.
     */
    override fun setChatQuickReply(request: SetChatQuickReplyRequest): ApiCall<BaseResponse2> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/set_chat_quick_reply",
                request
            ), BaseResponse2::class.java
        )
    /**
     * Read counterpart of updateChatSettings, though it takes ShopInfoRequest rather than
     * ShopAndVideoSettings.
     */
    override fun getChatSettings(request: ShopInfoRequest): ApiCall<ChatSettingsResponse> =
        sendRequest(
            buildRequest(
                "/api/v4/chat/get_chat_settings",
                request
            ), ChatSettingsResponse::class.java
        )
}
