/*
 * Computes the total chat badge count and passes it to the event bus, web listeners and the unread
 * counter. refresh posts a request only for a logged-in user; process then reads the count from
 * the friend status service when the new SDK flag is on, or from the badge count helper otherwise.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider
import com.dalveren.app.data.ChatUnreadCounter
import com.dalveren.app.tracking.ChatTracking
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.app.web.WebRegister
import com.dalveren.plugins.accountfacade.data.model.UserInfo

class ChatBadgeUpdateInteractor
constructor(
    private val badgeCountHelper: ChatBadgeCountProvider,
    private val userInfo: UserInfo,
    private val chatUnreadCountComponent: ChatUnreadCounter,
    eventBus: EventBus,
) : BaseInteractor2<ChatBadgeUpdateInteractor.ChatBadgeUpdateParams, Unit>(eventBus) {

    class ChatBadgeUpdateParams :
        BaseInteractor2.RequestData("ChatBadgeUpdateInteractor", "ChatBadgeUpdateInteractor", 500, true)

    // Nothing is done with the Unit result; all outputs happen inside process.
    override fun onResult(result: Unit) {
    }

    override fun process(data: ChatBadgeUpdateParams): Unit {
        var totalCount: Int
        val enableNewSdk = FriendsManager.isNewFriendSdkEnabledCached()

        if (enableNewSdk) {
            // A missing status service or badge info yields 0, which also clears hasDigitalNoti
            // below.
            totalCount = (FriendsManager.getStatusService())?.chatBadgeCountInfo?.totalCount ?: 0
        } else {
            totalCount = badgeCountHelper.computeBadgeCount().totalCount
        }

        // Any non-zero total, e.g. 3, sets the flag; 0 clears it.
        ChatTracking.hasDigitalNoti = totalCount != 0

        // The same total goes to the bus event, then the web event with an empty payload, then the
        // unread counter.
        eventBus.events().chatBadgeCountUpdated.apply {
            this.data = totalCount
            fire()
        }
        WebRegister.sendEvent("didReceiveFriendStatusUpdate", "")
        chatUnreadCountComponent.updateUnreadCount(totalCount)
    }

    fun refresh() {
        if (!userInfo.isLoggedIn) return
        this.post2(ChatBadgeUpdateParams())
    }
}
