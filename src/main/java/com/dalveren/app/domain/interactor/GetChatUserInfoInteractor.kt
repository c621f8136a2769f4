package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus as AppKitEventBus
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager

/**
 * Loads the chat partners' user info from the local store, the way GetUserInfoProcessor builds it
 * from a server answer (official and verified flags from the brief store), and posts the users
 * found as GET_USER_INFO_LOCAL_LOAD (a List<UserData>) on the network bus. Users not stored yet are
 * left out; the server answer follows as GET_USER_INFO_LOAD.
 */
class GetChatUserInfoInteractor(
    eventBus: EventBus,
    private val userInfoStore: UserShopInfoStore,
    private val userBriefStore: UserBriefStore
) : BaseInteractor<GetChatUserInfoInteractor.Data>(eventBus) {

    class Data(val userIds: List<Long>) :
        BaseInteractor.Job("GetChatUserInfoInteractor", "GetChatUserInfoInteractor", 0, false)

    override fun doWork(job: Data) {
        val result = ArrayList<UserData>()
        job.userIds.forEach { userId ->
            val dbUserInfo = userInfoStore.getUserInfo(userId) ?: return@forEach
            val userData = UserData()
            AppKitTools.fillUserDataWithContact(dbUserInfo, FriendsManager.instance.getContact2(userId), userData)
            val userBrief = userBriefStore.getUserBrief(userId)
            userData.setIsOfficialShop(userBrief.isOfficialShop())
            userData.setIsVerifiedShop(userBrief.shopeeVerified == 1)
            result.add(userData)
        }
        AppKitEventBus.post("GET_USER_INFO_LOCAL_LOAD", BusEvent(result), AppKitEventBus.BusType.NETWORK_BUS)
    }
}
