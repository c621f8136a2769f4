/*
 * An interactor that refreshes friend relation info. It uses `FriendsManager`'s cached SDK flag to
 * pick the new friend info service or the legacy `FriendsModule`. `getName` returns a fixed label.
 */
package com.dalveren.app.util.friends

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.EventBus

class UpdateRelationInfoInteractor(
    dataEventBus: EventBus
) :
    BaseInteractor(dataEventBus) {

    override fun execute() {
        if (FriendsManager.isNewFriendSdkEnabledCached()) {
            // If the router has no friend info service, nothing is refreshed.
            FriendsManager.getFriendInfoService()?.updateRelationInfo()
        } else {
            FriendsManager.getFriendsModule().updateRelationInfo()
        }
    }

    override fun getName(): String {
        return "UpdateRelationInfoInteractor"
    }
}
