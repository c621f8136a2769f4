/*
 * Sends a seller's two video chat flags to the server, and writes both flags into UserFlagStore
 * only after the server reports success. execute packs the flags into UpdateVideoSettingsParams
 * for the base interactor, which calls onExecute. The result holds 0 on success, or else the
 * server's error code and message.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.store.UserFlagStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2
import com.dalveren.android.pluginchat.network.http.data.chatsetting.VideoSetting
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopAndVideoSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class UpdateVideoSettingsInteractor(
    dispatcher: CoroutineDispatcher,
    private val chatSettingsStore: UserFlagStore,
    private val chatApi: ChatApi
) : BaseCoroutineInteractor<UpdateVideoSettingsInteractor.UpdateVideoSettingsParams, UpdateVideoSettingsInteractor.UpdateVideoSettingsResult>(dispatcher) {

    /**
     * A null from the base execute becomes code -1 with no message.
     */
    suspend fun execute(newEnableChat: Boolean, disableVideoSellerChat: Boolean): UpdateVideoSettingsResult {
        return execute(UpdateVideoSettingsParams(newEnableChat, disableVideoSellerChat)) ?: UpdateVideoSettingsResult(-1, null)
    }


    override suspend fun onExecute(params: UpdateVideoSettingsParams): UpdateVideoSettingsResult {
        val response = runInterruptible {
            // The request carries only the video part and no shop setting, so this call leaves the
            // shop chat flag alone.
            chatApi.updateChatSettings(
                ShopAndVideoSettings(
                    null, VideoSetting(
                        params.newEnableChat,
                        params.disableVideoSellerChat
                    ), 1
                )
            ).toResponse()
        }
        val baseBody = response.body as? BaseResponse2
        // Both store writes happen only on an HTTP success whose body is a successful
        // BaseResponse2. On any failure the local flags keep their old values, and a missing body
        // or one of another type gives code -1.
        return if (response.isSuccessful && baseBody != null && baseBody.isSuccess) {
            chatSettingsStore.enableVideoChat.set(params.newEnableChat)
            chatSettingsStore.disableVideoSellerChat.set(params.disableVideoSellerChat)
            UpdateVideoSettingsResult(0, null)
        } else {
            UpdateVideoSettingsResult(baseBody?.error ?: -1, baseBody?.errorMsg)
        }
    }

    class UpdateVideoSettingsParams(
        val newEnableChat: Boolean,
        val disableVideoSellerChat: Boolean
    ) : BaseCoroutineInteractor.Input()

    class UpdateVideoSettingsResult(val code: Int, val message: String?)
}
