package com.dalveren.android.pluginchat.domain.interactor.buyerseller

import com.dalveren.android.pluginchat.domain.interactor.base.BaseCoroutineInteractor
import com.dalveren.plugins.chatinterface.unreadcount.UnreadCountComponent
import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Reads the app's total unread chat count; a signed-out user (user id 0) counts as none.
 */
class GetTotalUnreadCountInteractor(
    private val unreadCount: UnreadCountComponent,
    private val userInfo: SdkUserInfo,
    ioDispatcher: CoroutineDispatcher
) : BaseCoroutineInteractor<GetTotalUnreadCountInteractor.GetTotalUnreadCountParams,
    GetTotalUnreadCountInteractor.GetTotalUnreadCountResult>(ioDispatcher) {

    suspend fun execute() = super.execute(GetTotalUnreadCountParams()) ?: GetTotalUnreadCountResult(0)

    override suspend fun onExecute(input: GetTotalUnreadCountParams): GetTotalUnreadCountResult {
        if (userInfo.userId == 0L) {
            return GetTotalUnreadCountResult(0)
        }
        return GetTotalUnreadCountResult(unreadCount.unreadCount)
    }

    class GetTotalUnreadCountParams : Input()
    class GetTotalUnreadCountResult(val count: Int)
}
