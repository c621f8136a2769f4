/*
 * Screen presenter for the chat list tabs that owns the badge event handler. On pause, it requests
 * the red badge amount either through the friend SDK's status service or through the interactor,
 * depending on a cached FriendsManager flag.
 */
package com.dalveren.app.ui.chat2

import com.dalveren.app.domain.interactor.friends.FriendsStatusTabBadgeInteractor
import com.dalveren.app.domain.interactor.friends.GetRedBadgeAmountInteractor
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.util.friends.FriendsManager

class FriendsBadgePresenter(
    val friendsStatusTabBadgeInteractor: FriendsStatusTabBadgeInteractor,
    val getRedBadgeAmountInteractor: GetRedBadgeAmountInteractor,
) : ScreenPresenter<ChatListTabView>() {

    /**
     * The handler holds this presenter and reads and writes lastCallTime and data through it.
     */
    val eventListener = FriendsBadgeEventHandler(this)
    var lastCallTime = 0L

    /**
     * Listeners are unregistered in onStart and registered in onStop, so they are attached only
     * from a stop until the next start.
     */
    override fun onStart() {
        eventListener.unregister()
    }

    override fun onStop() {
        eventListener.register()
    }

    override fun onPause() {
        FriendsManager.instance.apply {
            if (isNewFriendSdkEnabledCached()) {
                getStatusService()?.getRedBadgeAmountExecute()
            } else {
                getRedBadgeAmountInteractor.execute()
            }
        }
    }
}
