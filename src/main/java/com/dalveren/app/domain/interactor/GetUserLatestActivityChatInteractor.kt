/*
 * Requests the latest friend activity for one user and posts it as a view model on the data event
 * bus. It does this only when the friends chat banner is enabled and userId has been set. The
 * request goes through the new friend SDK service when that is enabled, and through the friends
 * module otherwise.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetLatestActivityRequest

class GetUserLatestActivityChatInteractor(featureToggleManager: FeatureToggleManager, dataEventBus: EventBus): BaseInteractor(dataEventBus) {
    
    private val eventBus = dataEventBus
    
    var userId: Long? = null
    override fun execute() {

        val friendsManager = FriendsManager
        if (!friendsManager.isFriendsChatBannerEnabled2()) {
            return
        }
        
        userId?.let { userId ->

            val request = GetLatestActivityRequest(userId)

            // Wraps the response and its last-page flag in a view model and posts it on
            // latestActivityPayload.
            val onSuccess: (GetFriendActivityDetailResponse, Boolean) -> Unit = { data, isLastPage ->

                eventBus.events().latestActivityPayload.apply {
                    this.data = ContactFriendActivityDetailViewModel(data, isLastPage)
                    post()
                }

            }

            // Errors are ignored, and no event is posted for them.
            val onError = { _: Exception ->

            }

            if (friendsManager.isNewFriendSdkEnabledCached()) {
                val decoupleApi = friendsManager.getFriendInfoService()
                // If the service is null, no request is sent.
                decoupleApi?.getUserLatestActivityChatRemote(request, onSuccess, onError)
            } else {
                friendsManager.getFriendsModule()
                    .getUserLatestActivityChatApi(request, onSuccess, onError)
            }

        }
    }

    override fun getName(): String {
        return "GetUserLatestActivityChatInteractor"
    }
    
}
