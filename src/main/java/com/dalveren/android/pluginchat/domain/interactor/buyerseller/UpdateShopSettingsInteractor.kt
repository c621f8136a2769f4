/*
 * Pushes a seller's chat flag and shop auto-reply settings to the server, and copies them into
 * local stores only after the server accepts them. The public execute wraps its three nullable
 * arguments in UpdateShopSettingsParams and passes them to the base interactor, which calls
 * onExecute. When a chat flag is given, the chat setting request runs first, and the auto-reply
 * step runs only if that request succeeds. Without a chat flag, only the auto-reply step runs.
 * Each result holds 0 on success, or else the server's error code and message, with -1 when no
 * usable body came back.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.database.bean.ShopAutoReplyEntity
import com.dalveren.android.pluginchat.data.store.ShopAutoReplyStore
import com.dalveren.android.pluginchat.data.store.ShopInfoStore
import com.dalveren.android.pluginchat.data.store.UserFlagStore
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingUpdateRequest
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopAndVideoSettings
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopSetting
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runInterruptible

class UpdateShopSettingsInteractor(
    dispatcher: CoroutineDispatcher,
    private val chatApi: ChatApi,
    private val userInfoData: SdkUserInfo,
    shopInfoStore: ShopInfoStore,
    private val chatSettingStore: UserFlagStore,
    private val shopAutoReplyStore: ShopAutoReplyStore
) : BaseCoroutineInteractor<UpdateShopSettingsInteractor.UpdateShopSettingsParams, UpdateShopSettingsInteractor.UpdateShopSettingsResult>(
    dispatcher
) {

    /**
     * A null argument leaves that setting untouched. A null from the base execute becomes code -1
     * with no message.
     */
    suspend fun execute(
        openAutoReply: Boolean?,
        autoReplyMessage: String?,
        newEnableChat: Boolean?
    ): UpdateShopSettingsResult {
        return execute(
            UpdateShopSettingsParams(
                openAutoReply,
                autoReplyMessage,
                newEnableChat
            )
        ) ?: UpdateShopSettingsResult(-1, null)
    }

    override suspend fun onExecute(params: UpdateShopSettingsParams): UpdateShopSettingsResult {
        // A non-null chat flag selects the two-step path. For example, (openAutoReply=null,
        // autoReplyMessage=null, newEnableChat=true) sends only the chat setting, because the
        // auto-reply step then returns 0 without making a request.
        return if (params.newEnableChat != null) {
            updateChatSettingAndShopAutoReply(
                params.newEnableChat,
                params.openAutoReply,
                params.autoReplyMessage
            )
        } else {
            updateShopAutoRely(params.openAutoReply, params.autoReplyMessage)
        }
    }

    private suspend fun updateChatSettingAndShopAutoReply(
        deleteChat: Boolean,
        autoReplyEnabled: Boolean?,
        autoReplyMessage: String?
    ): UpdateShopSettingsResult {
        // The flag goes into ShopSetting with no video part. The same value is stored as
        // isChatDisabled below.
        val chatRequest = ShopAndVideoSettings(ShopSetting(deleteChat), null, 2)
        val response = runInterruptible {
            chatApi.updateChatSettings(chatRequest).toResponse()
        }
        val baseBody = response.body as? BaseResponse2
        // Any failure returns here, so the local flag and the auto-reply stay unchanged. An HTTP
        // error, or a body that is not a BaseResponse2, gives code -1.
        if (!response.isSuccessful || baseBody == null || !baseBody.isSuccess) {
            return UpdateShopSettingsResult(baseBody?.error ?: -1, baseBody?.errorMsg)
        }
        // This is written only after the server accepted the change and before the auto-reply
        // request. A later auto-reply failure does not undo it.
        chatSettingStore.isChatDisabled.set(deleteChat)
        return updateShopAutoRely(autoReplyEnabled, autoReplyMessage)
    }

    private suspend fun updateShopAutoRely(
        autoReplyEnabled: Boolean?,
        autoReplyMessage: String?
    ): UpdateShopSettingsResult {
        // When both inputs are null, no request is made and success is reported.
        if (autoReplyEnabled != null || autoReplyMessage != null) {
            val originAutoReply = shopAutoReplyStore.getShopAutoReply(userInfoData.shopId)
            var replyStatus: String? = null
            // An explicit flag wins. Otherwise the stored status is resent so the request keeps
            // it, and the status stays null when nothing is stored for this shop.
            if (autoReplyEnabled != null) {
                replyStatus = if (autoReplyEnabled) {
                    "enabled"
                } else {
                    "disabled"
                }
            } else if (originAutoReply != null) {
                replyStatus = originAutoReply.secondStatus
            }

            var replyMessage = autoReplyMessage
            // A null message likewise falls back to the stored one. For example, enabling with no
            // new text resends the saved text.
            if (replyMessage == null) {
                replyMessage = originAutoReply?.secondMessage
            }
            val request = ChatSettingUpdateRequest(
                userInfoData.shopId.toString(),
                replyStatus, replyMessage
            )
            val response = runInterruptible {
                chatApi.updateShopAutoReply(request).toResponse()
            }
            val baseBody = response.body as? BaseResponse2
            if (response.isSuccessful && baseBody != null && baseBody.isSuccess) {
                // On success, the stored entity is updated in place, or a new one is made for this
                // shop. Either way it holds exactly the status and message just sent.
                val shopAutoReply = originAutoReply ?: ShopAutoReplyEntity()
                shopAutoReply.shopId = userInfoData.shopId
                shopAutoReply.secondStatus = replyStatus
                shopAutoReply.secondMessage = replyMessage
                shopAutoReplyStore.saveShopAutoReply(shopAutoReply)
                return UpdateShopSettingsResult(0, null)
            }
            return UpdateShopSettingsResult(baseBody?.error ?: -1, baseBody?.errorMsg)
        }
        return UpdateShopSettingsResult(0, null)
    }

    class UpdateShopSettingsParams(
        val openAutoReply: Boolean?,
        val autoReplyMessage: String?,
        val newEnableChat: Boolean?
    ) : BaseCoroutineInteractor.Input()

    class UpdateShopSettingsResult(val code: Int, val message: String?)
}
