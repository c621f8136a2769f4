package com.dalveren.friends.phonecontact

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneRequest
import com.dalveren.friendcommon.phonecontact.net.bean.GetUserPhoneResponse
import com.dalveren.friends.SDKContactModule
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.friends.phonecontact.db.store.ShopeeContactStore
import com.dalveren.friends.phonecontact.net.service.PhoneContactService
import com.dalveren.friends.phonecontact.service.GetContactService
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sdk.modules.app.contact.ContactPreference
import java.io.IOException
import java.util.UUID

/**
 * The phone-contact jobs behind the contact APIs (PhoneContactBizImpl, PhoneContactOpenImpl):
 * adding a contact through the phone's editor, syncing the phone book, the contact store and the
 * friend's phone number.
 */
object PhoneContactHelper {

    fun getShopeeContactStore(context: Context): ShopeeContactStore2 = ShopeeContactStore.instance

    fun addContact(activity: Activity, request: AddContactRequest, listener: ContactAddListener) {
        FriendInitializer.contactFriendManager.addContact(activity, request, listener)
    }

    fun onAddContactResult(requestCode: Int, resultCode: Int, data: Intent?) {
        FriendInitializer.contactFriendManager.onAddContactResult(requestCode, resultCode, data)
    }

    fun syncContactInfo(listener: ContactAddListener?) {
        SDKContactModule.getInstance().syncContactInfo(listener)
    }

    /** Syncs the phone book and has the friend relations rebuilt from it. */
    fun getContactProcessWithForceUpdateRelation() {
        GetContactService.getInstance().execute(UUID.randomUUID().toString(), true)
    }

    fun doEncryptedMigration() {
        FriendInitializer.shopeeContactStore.doEncryptedMigration()
    }

    fun getContactPref(): ContactPreference = env.getContactPref()

    /** Blocking; a failed request throws, so the caller reports an error. */
    fun getUserPhoneRemote(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse> =
        PhoneContactService.INSTANCE.getUserPhone(request) ?: throw IOException("getUserPhone failed")
}
