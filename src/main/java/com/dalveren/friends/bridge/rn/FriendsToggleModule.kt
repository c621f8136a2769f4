package com.dalveren.friends.bridge.rn

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.friends.base.config.FriendFeatureEnabled

/** Hands the friends feature toggles to React Native pages. */
@ReactModule(name = FriendsToggleModule.NAME)
class FriendsToggleModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun getFriendsToggles(promise: Promise) {
        val toggles = Arguments.createMap()
        toggles.putBoolean("contactList", FriendFeatureEnabled.isFriendsContactListEnabled())
        toggles.putBoolean("contactsByAccount", FriendFeatureEnabled.isFriendsContactsByAccountEnabled())
        toggles.putBoolean("facebook", FriendFeatureEnabled.isFriendsFBEnabled())
        toggles.putBoolean("status", FriendFeatureEnabled.isFriendsStatusEnabled())
        toggles.putBoolean("statusSetting", FriendFeatureEnabled.isFriendsStatusSettingEnabled())
        toggles.putBoolean("chatBanner", FriendFeatureEnabled.isFriendsChatBannerEnabled())
        toggles.putBoolean("twoWaysFollow", FriendFeatureEnabled.isFriendsTwoWaysFollowEnabled())
        promise.resolve(toggles)
    }

    override fun getName() = NAME

    companion object {
        const val NAME = "FriendsToggle"
    }
}
