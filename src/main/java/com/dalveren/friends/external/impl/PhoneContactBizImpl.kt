/*
 * Serves ContactDecoupleApi, split between PhoneContactHelper (contact store, adding contacts,
 * migration, activity results) and FriendRelationHelper (contact reads, deletes, clears, auto-add
 * flag). One click handler goes to FBContactHelper. Adding a contact is a two-step flow:
 * addContact starts it with an Activity, and onAddContactResult must later get that activity's
 * result.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.decouple_api.ContactDecoupleApi
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.phonecontact.service.bean.GetContactRequest
import com.dalveren.friends.fbcontact.FBContactHelper
import com.dalveren.friends.phonecontact.PhoneContactHelper
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sdk.modules.app.contact.ContactPreference

class PhoneContactBizImpl : ContactDecoupleApi {
    override fun getShopeeContactStore(context: Context): ShopeeContactStore2 {
        return PhoneContactHelper.getShopeeContactStore(context)
    }

    /**
     * Deleting by user id is done by FriendRelationHelper, not PhoneContactHelper.
     */
    override fun deleteContacts(userIds: List<Long>) {
        FriendRelationHelper.deleteContacts(userIds)
    }

    override fun addContact(activity: Activity, request: AddContactRequest, listener: ContactAddListener) {
        PhoneContactHelper.addContact(activity, request, listener)
    }

    override fun getContactProcessWithForceUpdateRelation() {
        PhoneContactHelper.getContactProcessWithForceUpdateRelation()
    }

    override fun isAutoAddContactFriendEnabled(): Boolean {
        return FriendRelationHelper.isAutoAddContactFriendEnabled()
    }

    override fun clearContacts() {
        FriendRelationHelper.clearContacts()
    }

    override fun clickOfChatContactList() {
        // The chat contact list click is handled by FBContactHelper.
        FBContactHelper.clickOfChatContactList()
    }

    /**
     * The returned list comes straight from FriendRelationHelper.getContacts.
     */
    override fun getContactList(request: GetContactListRequest): List<Contact> {
        return FriendRelationHelper.getContacts(request)
    }

    override fun getContact(request: GetContactRequest): Contact? {
        // Null is passed back when the helper finds no contact.
        return FriendRelationHelper.getContact(request)
    }

    override fun doEncryptedMigration() {
        PhoneContactHelper.doEncryptedMigration()
    }

    /**
     * Callers pass on the values from their own activity-result callback, so the helper can finish
     * a pending addContact.
     */
    override fun onAddContactResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PhoneContactHelper.onAddContactResult(requestCode, resultCode, data)
    }

    /**
     * This is not an override, so it is only reachable on the concrete class.
     */
    fun getContactPref(): ContactPreference {
        return PhoneContactHelper.getContactPref()
    }

}
