/*
 * Fetches chat settings from ChatApi and copies them into UserFlagStore, where
 * GetChatSettingFromDBInteractor reads them back. fetchFromServer runs onExecute through the base
 * interactor and maps a null base result to success = false. Only a success flag is returned, so
 * callers see the fetched values only through the store.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.store.UserFlagStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ChatSettingsResponse
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopInfoRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class GetChatSettingFromServerInteractor(
    ioDispatcher: CoroutineDispatcher,
    private val chatApi: ChatApi,
    private val chatSettingStore : UserFlagStore
): BaseCoroutineInteractor<GetChatSettingFromServerInteractor.GetChatSettingFromServerParams,
    GetChatSettingFromServerInteractor.GetChatSettingFromServerResult>(ioDispatcher) {

    suspend fun fetchFromServer(refreshExtras: Boolean) = super.execute(GetChatSettingFromServerParams(refreshExtras))
        ?: GetChatSettingFromServerResult(false)

    override suspend fun onExecute(params: GetChatSettingFromServerParams): GetChatSettingFromServerResult {
        val requestBody = ShopInfoRequest()
        // runInterruptible lets cancelling the coroutine interrupt the blocking API call.
        val response = runInterruptible {
            chatApi.getChatSettings(requestBody).toResponse()
        }
        val result = response.body as ChatSettingsResponse?
        if (response.isSuccessful && result != null && result.isSuccess) {
            val data = result.data
            if (data != null) {
                val isSeller = data.isSeller ?: false
                chatSettingStore.isSeller.set(isSeller)
                val setting = data.shopSetting
                chatSettingStore.isChatDisabled.set(setting?.isChatDisabled ?: false)
                // -1 is stored when there is no shop setting or no value in it.
                chatSettingStore.disableMakeOffer.set(setting?.disableMakeOffer ?: -1)

                // Video flags are written only when refreshExtras is set and the server sent a
                // videoChatSetting. Otherwise the stored values stay as they were.
                if (params.refreshExtras && data.videoChatSetting != null) {
                    val enableVideoChat = data.videoChatSetting?.enableVideoChat ?: false
                    chatSettingStore.enableVideoChat.set(enableVideoChat)

                    val disableVideoSellerChat = data.videoChatSetting?.disableVideoSellerChat ?: false
                    chatSettingStore.disableVideoSellerChat.set(disableVideoSellerChat)
                }
            }
            return GetChatSettingFromServerResult(true)
        } else {
            return GetChatSettingFromServerResult(false)
        }
    }

    class GetChatSettingFromServerParams(val refreshExtras: Boolean): Input()
    class GetChatSettingFromServerResult(val success: Boolean)
}
