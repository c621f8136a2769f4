/*
 * Applies edited user and shop names to the stored records and saves both. It then pushes the
 * change through the profile-update interactor, carrying cover and bio, and finally through the
 * profile request sender, carrying description, cover URL, gender and birthday.
 */
package com.dalveren.app.domain.interactor

import android.text.TextUtils
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request
import com.dalveren.app.network.request.ProfileRequestSender
import com.dalveren.app.util.EventBus
import java.util.Objects

/**
 * Set user shop information in our database
 */
open class SubmitShopInfoInteractor(
    eventBus: EventBus,
    var userDataStore: UserShopInfoStore,
    var profileUpdater: UpdateUserProfileV2Interactor
) : BaseInteractor(eventBus) {

    var userName: String? = null
    var shopName: String? = null
    var shopDescription: String? = null
    var bio: String? = null
    var gender = 0
    var birthday: Int? = null

    /**
     * Must be assigned before execute. It is used last, after both local saves and the profile
     * update have already happened.
     */
    lateinit var profileRequestSender: ProfileRequestSender
    var coverUrl: String? = null

    override fun onExecute() {
        val user = userDataStore.getUserInfo(UserDataStore.getInstance().userId().a(-1L))
        // userName and shopName must be non-null before execution, because the !! throws on null.
        // The value "-1" keeps the stored name.
        if (userName!! != "-1") {
            user.userName = userName
        }

        // Update shop profile name
        val shop = userDataStore.getShopInfo(UserDataStore.getInstance().shopIdPref.a(-1L))
        if (shopName!! != "-1") {
            shop.name = shopName
        }

        userDataStore.saveShopInfo(shop)
        userDataStore.saveUserInfo(user)

        // Send shop profile change to platform
        val request = UpdateUserProfileV2Request()
        request.cover = shop.cover
        if (!TextUtils.isEmpty(bio)) {
            // Trims leading and trailing characters up to ' ', which covers spaces and control
            // characters. A null or empty bio leaves request.bio unset.
            request.bio = bio?.trim { it <= ' ' }
        }
        profileUpdater.run {
            Objects.requireNonNull(this).request = request
            execute()
        }
        profileRequestSender.sendProfileRequest(user.userId, shopDescription, coverUrl, gender, birthday)
    }

    override fun getName(): String {
        return "SubmitShopIteractor"
    }
}
