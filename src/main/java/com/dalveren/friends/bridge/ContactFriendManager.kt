/*
 * Forwards contact, friend, FB-contact and settings requests from callers to FriendRelationHelper,
 * FriendsModule, FBContactHelper, FriendStatusHelper, SDKContactModule and the injected stores,
 * turning thrown exceptions into listener failures. Most mutating calls first check
 * FriendsModule.hasInit() and fail fast through the listener when it is false. Adding a contact is
 * a two-step flow: addContact launches the system contact editor and keeps the listener in
 * addContactListener, and onAddContactResult must later receive the activity result to finish it
 * with a contact sync. Settings are read and written through the nullable stores, so a missing
 * store reads as false and skips its write.
 */
package com.dalveren.friends.bridge

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.net.bean.SetHideFromContactRequest
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.phonecontact.service.bean.GetContactRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.ResultListener
import com.dalveren.friends.SDKContactModule
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.bridge.bean.GetNewFriendsResponse
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.friends.fbcontact.FBContactHelper
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetSettingResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UpdateSettingRequest
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * The FB and friend stores may be null; every use goes through a safe call, so reads compare with
 * true (null counts as false) and writes are skipped silently.
 */
class ContactFriendManager(
    private val contactContactStore: ContactStore,
    private val facebookStore: FacebookStore?,
    private val shopeeFriendStore: ShopeeFriendStore?
) {
    // region variables
    private var addContactListener: ContactAddListener? = null
    // endregion

    // region public functions
    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactAddListener) {
        // The listener is held until onAddContactResult consumes it, so a second addContact before
        // the first result arrives replaces it and the first caller is never notified.
        addContactListener = listener
        try {
            // ACTION_INSERT with the RawContacts content type opens the contact editor prefilled
            // with the phone number and name, and finishActivityOnSaveCompleted asks the editor to
            // return to the caller once the contact is saved.
            val intent = Intent(Intent.ACTION_INSERT).apply{
                type = ContactsContract.RawContacts.CONTENT_TYPE
                putExtra(ContactsContract.Intents.Insert.PHONE, request.phoneNumber)
                putExtra(ContactsContract.Intents.Insert.NAME, request.name)
                putExtra("finishActivityOnSaveCompleted", true)
            }
            // The result is delivered to the activity under ADD_CONTACT_REQUEST_CODE, which is the
            // only code onAddContactResult reacts to.
            activity.startActivityForResult(intent, ADD_CONTACT_REQUEST_CODE)
        } catch (e: Throwable) {
            // A launch failure is logged and reported to the listener as an error.
            AppLogger.error(e,"$TAG addContact failed")
            // The pending listener is cleared so a later unrelated activity result cannot fire it
            // again.
            addContactListener = null
            listener.onSyncContactError(e.message ?: "addContact failed")
        }
    }

    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>) {
        // Without initialisation the call is rejected through the listener and
        // FriendRelationHelper is never touched.
        if (!FriendsModule.hasInit()) {
            listener.onFailed("FriendsModule has not been created yet")
            return
        }
        FriendRelationHelper.blockShopeeFriends(request, listener)
    }

    fun clearNewShopeeFriends(listener: ResultListener<String>?) {
        try {
            // The flag picks between the helper path and the FriendsModule instance path; both
            // clear the same unread state, and success is reported only if neither throws.
            if(FriendRelationHelper.isUseNewSDKLogic()){
                FriendRelationHelper.clearUnreadShopeeFriends()
            }else{
                FriendsModule.getInstance(AppContext.context).clearUnreadShopeeFriends()
            }
            listener?.onSuccess()
        } catch (e: Exception) {
            AppLogger.error(e, "$TAG clearNewFriends")
            listener?.onFailed(e.message ?: "")
        }
    }

    fun deleteShopeeFriend(request: DeleteFriendRequest, listener: ResultListener<String>) {
        if (!FriendsModule.hasInit()) {
            listener.onFailed("FriendsModule has not been created yet")
            return
        }
        FriendRelationHelper.deleteShopeeFriend(request, listener)
    }

    fun getContact(contactId: Long): Contact? {
        // The id is wrapped in a GetContactRequest, and a null result from the helper is returned
        // unchanged.
        return FriendRelationHelper.getContact(GetContactRequest(contactId))
    }

    fun getContactList(request: GetContactListRequest): List<Contact>? {
        AppLogger.debug(DECOUPLE_TAG,"call FriendRelationHelper.getContacts")
        return FriendRelationHelper.getContacts(request)
    }

    fun getFBContacts(request: GetFBContactListRequest): List<FBContact>? {
        return FBContactHelper.getFBContactList(request)
    }

    fun getNewShopeeFriends(listener: ResultListener<GetNewFriendsResponse>?) {
        try {
            // Both paths receive the same false argument, so the response wraps whichever list the
            // selected path returns.
            val data = if (FriendRelationHelper.isUseNewSDKLogic()) {
                FriendRelationHelper.getNewShopeeFriends(false)
            } else {
                FriendsModule.getInstance(AppContext.context).getNewShopeeFriends(false)
            }
            listener?.onSuccess(GetNewFriendsResponse(data))
        } catch (e: Exception) {
            AppLogger.error(e, "$TAG getNewFriends")
            listener?.onFailed(e.message ?: "")
        }
    }

    fun getSetting(listener: ResultListener<GetSettingResponse>?) {
        try {
            if (!FriendsModule.hasInit()) {
                listener?.onFailed("FriendsModule has not been created yet")
                return
            }
            // The two guide flags are always assigned in one of the branches below, while the
            // merged flag defaults to false for the case where two-way follow is off.
            var autoAddContactNotifyVisible: Boolean
            var autoAddFbNotifyVisible: Boolean
            var mergeTwoWaysNotifyVisible = false

            if (FriendFeatureEnabled.isFriendsTwoWaysFollowEnabled()) {
                // 两项功能合并
                autoAddContactNotifyVisible = false
                autoAddFbNotifyVisible = false
                mergeTwoWaysNotifyVisible =
                    shopeeFriendStore?.isTwoWaysFollowFriendsVisible() == true
            } else {
                // Each guide is shown only when its store's red dot is set and auto-add is enabled
                // in the local cache; for example, a set red dot with auto-add disabled yields
                // contactGuideVisible = false.
                autoAddContactNotifyVisible =
                    shopeeFriendStore?.isRedDotVisible() == true && FriendRelationHelper.isAutoAddContactFriendEnabledByLocalCache()
                autoAddFbNotifyVisible = facebookStore?.isRedDotVisible() == true && FBContactHelper.isAutoAddFbFriendEnabledByLocalCache()
            }
            listener?.onSuccess(
                GetSettingResponse(
                    contactGuideVisible = autoAddContactNotifyVisible,
                    fbGuideVisible = autoAddFbNotifyVisible,
                    isTwoWaysFollowFriendsVisible = mergeTwoWaysNotifyVisible
                )
            )
        } catch (e: Exception) {
            AppLogger.error(e, "$TAG getSetting")
            listener?.onFailed(e.message ?: "")
        }
    }

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend>? {
        var data = FriendRelationHelper.getShopeeFriends(request)

        // Filtering happens only when the FB feature is off and data is not null, and it produces
        // a new mutable list; for example, sources [1, 2, null] become [1, null].
        if (!FriendFeatureEnabled.isFriendsFBEnabled() && data != null) {
        // drop friends with source 2 (Facebook) while the FB feature is off
            data = data.filter { it.source == null || it.source != 2 }.toMutableList()
        }
        return data
    }

    fun onAddContactResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results carrying other request codes are ignored entirely.
        if (requestCode == ADD_CONTACT_REQUEST_CODE) {
            val uri = data?.data
            // A missing result URI is treated as an unsaved contact: the listener gets an error
            // and is cleared.
            if (uri == null) {
                addContactListener?.onSyncContactError("Contact not saved")
                addContactListener = null
                return
            }
            // The field is cleared before syncing, so a repeated delivery of the same result finds
            // no listener and does not trigger a second sync.
            addContactListener?.let {
                addContactListener = null
                SDKContactModule.getInstance().syncContactInfo(it)
            }
        }
    }

    fun syncContacts(request: SyncContactRequest, listener: ContactAddListener?) {
        // A null or empty id list triggers a full contact sync through SDKContactModule, and this
        // path runs without the FriendsModule init check.
        if (request.userIds.isNullOrEmpty()) {
            AppLogger.debug(DECOUPLE_TAG, "call syncContacts and id is null")
            SDKContactModule.getInstance().syncContactInfo(listener)
            return
        }

        if(!FriendsModule.hasInit()){
            listener?.onSyncContactError("FriendsModule has not been created yet")
            return
        }

        AppLogger.debug(DECOUPLE_TAG, "call syncContacts\uff0c islistener is null:${listener==null}")
        // Only the given user ids are refreshed, with null as the last argument, and the refresh
        // result is relayed to the optional listener.
        FriendRelationHelper.refreshFriendInfo(UserIdListRequest(request.userIds),
            object : RefreshFriendInfoCallback {
                override fun onRefreshFriendInfoSuccess() {
                    AppLogger.debug(DECOUPLE_TAG, "syncContacts onRefreshFriendInfoSuccess,  islistener is null:${listener==null}")
                    listener?.onSyncContactSuccess()
                }

                override fun onRefreshFriendInfoError(errorMessage: String?) {
                    AppLogger.debug(DECOUPLE_TAG, "syncContacts onRefreshFriendInfoSuccess")
                    listener?.onSyncContactError(errorMessage)
                }
            },
            null
        )
    }

    fun syncShopeeFriends(request: UserIdListRequest, listener: ContactAddListener?) {
        // Unlike syncContacts, the init check comes before the id-list check, so even a full sync
        // is rejected when FriendsModule is not initialised.
        if(!FriendsModule.hasInit()){
            listener?.onSyncContactError("FriendsModule has not been created yet")
            return
        }
        // An empty or null list runs a full synchronous sync, and success is reported only after
        // syncShopeeFriends returns without throwing.
        if (request.userIdList.isNullOrEmpty()) {
            try {
                FriendRelationHelper.syncShopeeFriends()
                listener?.onSyncContactSuccess()
            } catch (e: Exception) {
                listener?.onSyncContactError(e.message)
            }
        } else {
            AppLogger.debug(DECOUPLE_TAG, "call refreshFriendInfo of ContactFriendManager $listener")
            // A non-empty list refreshes only those users, passing 3 as the last argument where
            // syncContacts passes null.
            FriendRelationHelper.refreshFriendInfo(request,
                object : RefreshFriendInfoCallback {
                    override fun onRefreshFriendInfoSuccess() {
                        listener?.onSyncContactSuccess()
                    }

                    override fun onRefreshFriendInfoError(errorMessage: String?) {
                        listener?.onSyncContactError(errorMessage)
                    }
                }, 3
            )
        }
    }

    fun updateSetting(request: UpdateSettingRequest, listener: ResultListener<String>?) {
        if (!FriendsModule.hasInit()) {
            listener?.onFailed("FriendsModule has not been created yet")
            return
        }

        try {
            // apply each setting that is present in the request
            request.data?.let {
                // Settings are applied in order, so an exception from a later one leaves the
                // earlier ones applied while onFailed is reported.
                it.invisibleToFriends?.let { invisibleToFriends ->
                    FriendStatusHelper.setHideFromContact(
                        SetHideFromContactRequest(
                            isHideFromContact = invisibleToFriends
                        )
                    )
                }
                it.contactGuideVisible?.let { contactGuideVisible ->
                    shopeeFriendStore?.setRedDotVisible(contactGuideVisible)
                }
                it.fbGuideVisible?.let { fbGuideVisible ->
                    facebookStore?.setRedDotVisible(fbGuideVisible)
                }
                it.mergeTwoWaysNotifyVisible?.let { mergeTwoWaysNotifyVisible ->
                    shopeeFriendStore?.setTwoWaysFollowFriendsVisible(mergeTwoWaysNotifyVisible)
                }
            }
            listener?.onSuccess()
        } catch (e: Exception) {
            AppLogger.error(e, "$TAG updateSetting error")
            listener?.onFailed(e.message ?: "")
        }
    }

    // endregion

    companion object {
        /**
         * Public log tag shared by the debug logs of the contact and friend sync paths.
         */
        const val DECOUPLE_TAG = "DecoupleFriend"

        /**
         * Must not collide with other request codes handled by the host activity, because
         * onAddContactResult matches results on this value alone.
         */
        private const val ADD_CONTACT_REQUEST_CODE = 138
        private const val TAG = "ContactFriendManager"
    }
}
