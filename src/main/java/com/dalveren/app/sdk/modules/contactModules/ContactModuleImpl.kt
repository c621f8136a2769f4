/*
 * Implements the friends module's contact-sync helper on top of app stores, phone-number utilities
 * and the event bus. Queries are answered directly from helpers, stores, preferences or the
 * permission system. Changes such as removing, flagging or saving an account are posted as
 * event-bus events for other listeners to apply. Contact upload lists are built by converting
 * removal entries to plain keys and delegating to FollowingInteractor, and cache clearing submits
 * a clear-all update request.
 */
package com.dalveren.app.sdk.modules.contactModules

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.dalveren.addon.datastore.DataStoreComponent
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.domain.interactor.ContactInteractor
import com.dalveren.app.domain.interactor.UpdateContactInteractor
import com.dalveren.app.network.http.data.contact.UpdateContactRequest
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.ui.follow.following.FollowingInteractor
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.external.module.ContactSyncHelper
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.sdk.modules.app.contact.ContactPreference

class ContactModuleImpl(
    private var mEventBus: EventBus,
    mDeviceStore: DeviceStore,
    private var mLoginStore: DataStore,
    dataStoreComponent: DataStoreComponent?,
    userInfo: UserInfo?,
    private var mPChatStore: ChatP2PStore,
    private var interactor: ContactInteractor?
) : ContactSyncHelper {

    override fun getAccountLabel(account: String?): String {
        return PhoneNumberHelper.getAccountLabel(account)
    }

    override fun isAccountEnabled(email: String): Boolean {
        return AppUtils.isValidEmail(email)
    }

    override fun isContactPermissionGranted(): Boolean {
        // Below Android 6.0 contacts access is granted at install time, so the stored login-store
        // flag is used. From API 23 on, the live READ_CONTACTS runtime permission is checked
        // instead.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mLoginStore.isContactPermissionGranted
        } else {
            (ContextCompat.checkSelfPermission(
                ShopeeApplication.getAppContext(),
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * Builds the same ContactPreference as ContactPrefProvider from the user-keyed
     * chat_badge_store_ and app_status_ files, with missing keys defaulting to 0, 0L or false.
     */
    override fun getContactPref(): ContactPreference {
        val statusPrefs: SharedPreferences =
            ShopeeApplication.getPreferences(
                "chat_badge_store_" + ShopeeApplication.get().appSession.userInfo.userId
            )
        val reddotPrefs: SharedPreferences =
            ShopeeApplication.getPreferences("app_status_" + ShopeeApplication.get().appSession.userInfo.userId)
        return ContactPreference(
            statusPrefs.getInt("friends_status_unread_status", 0),
            statusPrefs.getInt("friends_status_unread_interactions", 0),
            statusPrefs.getLong("friends_status_last_updated_timestamp", 0L),
            statusPrefs.getLong("friends_status_interaction_last_updated_timestamp", 0L),
            reddotPrefs.getBoolean("isStatusChatTabSeen", false)
        )
    }

    override fun getContactName(context: Context, account: String?): String {
        // Name lookup goes through the shared contact-name cache from PhoneNumberHelper.
        return PhoneNumberHelper.getContactName(context, account, PhoneNumberHelper.getContactNameCache())
    }

    override fun isAutoAddEnabled(): Boolean {
        return FriendsManager.isNewFriendSdkEnabledCached()
    }

    override fun getUserIdsFromContacts(): List<Long> {
        return mPChatStore.chatUserIds
    }

    override fun removeAccount(account: String?) {
        // Each mutation method sets the event's data and then posts it. Here the listener receives
        // the raw account string, which may be null.
        val removeAccountEvent = mEventBus.events().removeAccountEvent
        removeAccountEvent.data = account
        removeAccountEvent.post()
    }

    override fun setAccountFlag(account: String?, hasName: Boolean) {
        val updateRelationEvent = mEventBus.events().updateRelationEvent
        // The second field is passed as 0, and the third carries whether the contact has a name.
        updateRelationEvent.data = ContactResultInfo(account, 0, hasName)
        updateRelationEvent.post()
    }

    override fun isSyncedAccount(account: String?): Boolean {
        return PhoneNumberHelper.isValidPhoneNumber(account)
    }

    override fun buildContactAccountList(
        phoneContact: ArrayList<ContactMeta>,
        emailContact: List<ContactMeta>,
        numbersToRemove: List<ContactMeta>,
        emailsToRemove: List<ContactMeta>,
        dataPurpose: String?,
        isSyncAll: Boolean,
        batchSize: Int
    ): List<String> {
        // Only the key of each ContactMeta is forwarded, so two removal entries with keys a and b
        // yield [a, b]. An empty remove list leaves an empty list.
        val mobileRemove = mutableListOf<String>()
        if (AppUtils.isCollectionNotEmpty(numbersToRemove)) {
            numbersToRemove.forEach {
                mobileRemove.add(it.key)
            }
        }
        val emailRemove = mutableListOf<String>()
        if (AppUtils.isCollectionNotEmpty(emailsToRemove)) {
            emailsToRemove.forEach {
                emailRemove.add(it.key)
            }
        }
        // Batching by batchSize, the sync-all choice and dataPurpose are handled by
        // FollowingInteractor, which also receives the event bus and the possibly null interactor.
        // This method only converts the removal lists.
        return FollowingInteractor.buildContactList(
            phoneContact,
            emailContact,
            mobileRemove,
            emailRemove,
            interactor,
            batchSize,
            isSyncAll,
            dataPurpose,
            mEventBus
        )
    }

    override fun clearContactCache() {
        // A new UpdateContactInteractor is built on each call, and the request sets only the
        // clear-all flag.
        UpdateContactInteractor(mEventBus)
            .submitRequest(UpdateContactRequest().apply { setClearAllContacts(true) })
    }

    override fun saveAccount(account: String?, dataPurpose: String?) {
        val updateFriendsEvent = mEventBus.events().updateFriendsEvent
        // Here ContactResultInfo carries dataPurpose in the slot that setAccountFlag fills with
        // the account. The response wraps it together with the constant 1 and the account.
        updateFriendsEvent.data = ResponseDetailData(
            1, account, ContactResultInfo(dataPurpose, 0, false)
        )
        updateFriendsEvent.post()
    }
}
