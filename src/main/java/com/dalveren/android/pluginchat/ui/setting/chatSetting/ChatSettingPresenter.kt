package com.dalveren.android.pluginchat.ui.setting.chatSetting

import android.text.TextUtils
import com.google.android.material.snackbar.Snackbar
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.android.pluginchat.data.viewmodel.ChatSetting
import com.dalveren.android.pluginchat.data.viewmodel.ShopAutoReply
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetChatSettingFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetChatSettingFromServerInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopAutoReplyFromDBInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetShopAutoReplyInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.GetTotalUnreadCountInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateShopSettingsInteractor
import com.dalveren.android.pluginchat.domain.interactor.buyerseller.UpdateVideoSettingsInteractor
import com.dalveren.android.pluginchat.show
import com.dalveren.android.pluginchat.ui.base.WeakPresenter
import com.dalveren.ar.R
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import kotlinx.coroutines.launch

/**
 * Loads the chat settings (stored flags first, then the server's) and the shop auto reply, and
 * sends the changes the user makes on [ChatSettingView].
 */
class ChatSettingPresenter(
    private val getChatSettingFromDBInteractor: GetChatSettingFromDBInteractor,
    private val getChatSettingFromServerInteractor: GetChatSettingFromServerInteractor,
    private val getShopAutoReplyFromDBInteractor: GetShopAutoReplyFromDBInteractor,
    private val getShopAutoReplyInteractor: GetShopAutoReplyInteractor,
    private val updateShopSettingsInteractor: UpdateShopSettingsInteractor,
    private val getTotalUnreadCountInteractor: GetTotalUnreadCountInteractor,
    private val updateVideoSettingsInteractor: UpdateVideoSettingsInteractor,
    private val unreadCount: UnreadCountComponent,
    private val userInfo: SdkUserInfo,
    private val featureToggle: FeatureToggleModule
) : WeakPresenter<ChatSettingView>() {

    override fun onAttach() {
        view?.showUnreadCount(unreadCount.unreadCount)
        scope.launch {
            renderSetting(getChatSettingFromDBInteractor.execute().viewModel)
            if (userInfo.shopId > 0) {
                renderAutoReply(getShopAutoReplyFromDBInteractor.queryByShopId(userInfo.shopId).autoReply)
            }
            if (getChatSettingFromServerInteractor.fetchFromServer(true).success) {
                renderSetting(getChatSettingFromDBInteractor.execute().viewModel)
            }
            if (userInfo.shopId > 0) {
                getShopAutoReplyInteractor.fetchByShopId(userInfo.shopId).autoReply?.let { renderAutoReply(it) }
            }
            view?.showUnreadCount(getTotalUnreadCountInteractor.execute().count)
        }
    }

    private fun renderSetting(setting: ChatSetting?) {
        if (setting != null) {
            view?.renderChatSetting(setting, featureToggle.isFeatureOn(VIDEO_CHAT_FEATURE))
        }
    }

    private fun renderAutoReply(autoReply: ShopAutoReply?) {
        if (autoReply != null) {
            view?.renderAutoReply(autoReply)
        }
    }

    /** Receiving chats on means the shop's chat is not disabled. */
    fun updateChatEnabled(enabled: Boolean) {
        scope.launch {
            view?.progress?.showProgress()
            val result = updateShopSettingsInteractor.execute(null, null, !enabled)
            view?.progress?.hideProgress()
            if (result.code != 0) {
                showError(result.code, result.message)
                renderSetting(getChatSettingFromDBInteractor.execute().viewModel)
            }
        }
    }

    fun updateAutoReplyEnabled(enabled: Boolean) {
        scope.launch {
            view?.progress?.showProgress()
            val result = updateShopSettingsInteractor.execute(enabled, null, null)
            view?.progress?.hideProgress()
            if (result.code != 0) {
                showError(result.code, result.message)
            }
            renderAutoReply(getShopAutoReplyFromDBInteractor.queryByShopId(userInfo.shopId).autoReply)
        }
    }

    fun updateVideoSettings(enableVideoChat: Boolean, disableVideoSellerChat: Boolean) {
        scope.launch {
            view?.progress?.showProgress()
            val result = updateVideoSettingsInteractor.execute(enableVideoChat, disableVideoSellerChat)
            view?.progress?.hideProgress()
            if (result.code != 0) {
                showError(result.code, null)
                renderSetting(getChatSettingFromDBInteractor.execute().viewModel)
            }
        }
    }

    private fun showError(code: Int, message: String?) {
        // The server message is preferred; -100 is the network error.
        val hint = if (!TextUtils.isEmpty(message)) message else when (code) {
            -100 -> BBAppResource.string(R.string.sp_network_error)
            else -> BBAppResource.string(R.string.sp_unknown_error)
        }
        view?.show(hint.orEmpty(), Snackbar.LENGTH_SHORT)
    }

    companion object {
        const val VIDEO_CHAT_FEATURE = "chat_video_call"
    }
}
