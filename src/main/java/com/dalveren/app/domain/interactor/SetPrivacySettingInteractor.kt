/*
 * Applies a set of optional privacy changes, each sent only when its field is non-null. Likes and
 * activity go through a PrivacyRequest queued on RequestManager. Invisibility is sent as a
 * hide-from-contact call, and phone and social-status privacy as a friends privacy request; both
 * use the preference service when the new friend SDK flag is on, and the friends module otherwise.
 * Failures of the two friends calls are only logged, and no event is posted.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.manager.RequestManager
import com.dalveren.app.network.request.PrivacyRequest
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.base.net.BaseResponse
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest

class SetPrivacySettingInteractor(
    eventBus: EventBus
) : BaseInteractor(eventBus) {

    /**
     * A null field is either skipped or sent as null, depending on which other fields in its group
     * are set.
     */
    data class SetPrivacySettingRequest(
        var privateLikes: Boolean? = null,
        var privateActivity: Boolean? = null,
        var invisible: Boolean? = null,
        var privatePhone: Boolean? = null,
        var privateSocialStatus: Boolean? = null
    )

    /**
     * Read once at the start of onExecute; when it is null, nothing is sent.
     */
    var settings: SetPrivacySettingRequest? = null
        set(value) {
            field = value
        }

    override fun getName(): String = "SetPrivacySettingInteractor"

    override fun onExecute() {
        val settingsData = settings
        // Either field alone triggers the request, and the other one is copied as null.
        if (settingsData?.privateActivity != null || settingsData?.privateLikes != null) {
            PrivacyRequest().apply {
                privateActivity = settingsData?.privateActivity
                privateLikes = settingsData?.privateLikes
            }.let {
                it.build()
                // Queued with addRequest; this method does not read the outcome.
                RequestManager.getInstance().addRequest(it)
            }
        }

        val friendsManager = FriendsManager
        settingsData?.invisible?.let {
            try {
                val request = SetHideFromContactRequest(it)
                // If the preference service is null, the response is null. It is logged as "null"
                // and no failure message follows.
                val response: BaseResponse? = if (friendsManager.isNewFriendSdkEnabledCached()) {
                    friendsManager.getPreferenceService()?.setHideFromContactRemote(request)
                } else {
                    friendsManager.getFriendsModule().setHideFromContactApi(request)
                }

                Logger2.debug("SetHideFromContact: ${response.toString()}")

                // Comparing with false keeps a null response from being logged as a failure.
                if (response?.isSuccess() == false) {
                    Logger2.debug("SetHideFromContact failed: ${response.errorMsg}")
                }
            } catch (e: Exception) {
                // failures are logged
                Logger2.debug("SetHideFromContact error: $e")
            }
        }

        // Phone and social-status changes are dropped unless one of these two friends features is
        // enabled.
        if (friendsManager.isFriendsContactListEnabled2() ||
            friendsManager.isFriendsStatusSettingEnabled2()
        ) {
            if (settingsData?.privateSocialStatus != null || settingsData?.privatePhone != null) {
                try {
                    // For example, privatePhone true and privateSocialStatus null give "ON" and
                    // null, so the unset setting is sent as null.
                    val privatePhone = settingsData?.privatePhone.toOnOff()
                    val privateSocialStatus = settingsData?.privateSocialStatus.toOnOff()

                    val request = com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest(
                        privatePhone,
                        privateSocialStatus,
                    )

                    val response: BaseResponse? = if (friendsManager.isNewFriendSdkEnabledCached()) {
                        friendsManager.getPreferenceService()?.setPrivacySettingsRemote(request)
                    } else {
                        friendsManager.getFriendsModule().setPrivacySettingsApi(request)
                    }

                    Logger2.debug("update friend privacy: ${response?.toString()}")

                    if (response?.isSuccess() == false) {
                        Logger2.debug("update friend privacy failed: ${response.errorMsg}")
                    }
                } catch (e: Exception) {
                    // failures are logged
                    Logger2.debug("update friend privacy error: $e")
                }
            }
        }
    }

    /**
     * Maps true to "ON" and false to "OFF", and leaves null as null, which is the format the
     * friends privacy request takes.
     */
    fun Boolean?.toOnOff(): String? = when (this) {
        true -> "ON"
        false -> "OFF"
        else -> null
    }
}
