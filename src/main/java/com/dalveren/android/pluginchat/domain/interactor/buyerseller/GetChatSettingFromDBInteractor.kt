/*
 * Reads the four chat flags held in UserFlagStore and packs them into a ChatSetting. execute runs
 * onExecute through the base interactor on the given dispatcher, and returns a result with a null
 * viewModel whenever the base call yields null.
 */
package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.data.store.UserFlagStore
import com.dalveren.android.pluginchat.data.viewmodel.ChatSetting
import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import kotlinx.coroutines.CoroutineDispatcher

class GetChatSettingFromDBInteractor(
    ioDispatcher: CoroutineDispatcher,
    private val chatSettingStore : UserFlagStore
): BaseCoroutineInteractor<GetChatSettingFromDBInteractor.GetChatSettingFromDBParams,
    GetChatSettingFromDBInteractor.GetChatSettingFromDBResult>(ioDispatcher) {

    /**
     * Callers always get a non-null result object, but must still check viewModel for null.
     */
    suspend fun execute() = super.execute(GetChatSettingFromDBParams()) ?: GetChatSettingFromDBResult(null)

    override suspend fun onExecute(input: GetChatSettingFromDBParams): GetChatSettingFromDBResult {
        return GetChatSettingFromDBResult(ChatSetting(
            chatSettingStore.isSeller.get(),
            chatSettingStore.isChatDisabled.get(),
            chatSettingStore.enableVideoChat.get(),
            chatSettingStore.disableVideoSellerChat.get()
        ))
    }

    class GetChatSettingFromDBParams : Input()
    class GetChatSettingFromDBResult(val viewModel: ChatSetting?)
}
