package com.dalveren.friends.bridge.rn

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UpdateSettingRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule
import com.dalveren.react.sdk.bridge.protocol.DataResponse

/**
 * The React Native ContactManager: contact friends, contact sync, Shopee friends and the contact
 * guide settings, each request parsed from its JSON params and answered through the promise by
 * ContactManagerHelper.
 */
@ReactModule(name = ContactManagerModule.NAME)
class ContactManagerModule(reactContext: ReactApplicationContext) :
    ReactBaseModule<ContactManagerHelper>(reactContext), ActivityEventListener {

    init {
        reactContext.addActivityEventListener(this)
    }

    private fun <T> parse(params: String, clazz: Class<T>): T = JsonConfig.gson.fromJson(params, clazz)

    private fun <T> call(promise: Promise, block: (ContactManagerHelper, PromiseResolver<DataResponse<T>>) -> Unit) {
        val resolver = PromiseResolver<DataResponse<T>>(promise)
        try {
            block(helper ?: throw IllegalStateException("no ContactManager helper"), resolver)
        } catch (e: Exception) {
            resolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }

    @ReactMethod
    fun getContactList(params: String, promise: Promise) =
        call(promise) { h, r -> h.getContactList(parse(params, GetContactListRequest::class.java), r) }

    @ReactMethod
    fun syncContacts(params: String, promise: Promise) =
        call(promise) { h, r -> h.syncContacts(parse(params, SyncContactRequest::class.java), r) }

    @ReactMethod
    fun addContact(params: String, promise: Promise) = call(promise) { h, r ->
        val activity = currentActivity ?: throw IllegalStateException("no current activity")
        h.addContact(activity, parse(params, AddContactRequest::class.java), r)
    }

    @ReactMethod
    fun syncShopeeFriends(params: String, promise: Promise) =
        call(promise) { h, r -> h.syncShopeeFriends(parse(params, UserIdListRequest::class.java), r) }

    @ReactMethod
    fun getShopeeFriends(params: String, promise: Promise) =
        call(promise) { h, r -> h.getShopeeFriends(parse(params, GetShopeeFriendListRequest::class.java), r) }

    @ReactMethod
    fun deleteShopeeFriend(params: String, promise: Promise) =
        call(promise) { h, r -> h.deleteShopeeFriend(parse(params, DeleteFriendRequest::class.java), r) }

    @ReactMethod
    fun blockShopeeFriends(params: String, promise: Promise) =
        call(promise) { h, r -> h.blockShopeeFriends(parse(params, BlockFriendsRequest::class.java), r) }

    @ReactMethod
    fun updateSetting(params: String, promise: Promise) =
        call(promise) { h, r -> h.updateSetting(parse(params, UpdateSettingRequest::class.java), r) }

    @ReactMethod
    fun getSetting(promise: Promise) = call(promise) { h, r -> h.getSetting(r) }

    @ReactMethod
    fun getNewShopeeFriends(promise: Promise) = call(promise) { h, r -> h.getNewShopeeFriends(r) }

    @ReactMethod
    fun clearNewShopeeFriends(promise: Promise) = call(promise) { h, r -> h.clearNewShopeeFriends(r) }

    @ReactMethod
    fun getFBContacts(params: String, promise: Promise) =
        call(promise) { h, r -> h.getFBContacts(parse(params, GetFBContactListRequest::class.java), r) }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        helper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {}

    override fun initHelper(activityHolder: ActivityHolder?): ContactManagerHelper = ContactManagerHelper()

    override fun getName() = NAME

    companion object {
        const val NAME = "ContactManager"
    }
}
