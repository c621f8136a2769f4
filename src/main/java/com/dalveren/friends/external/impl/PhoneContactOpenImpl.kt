/*
 * Serves PhoneContactOpenApi with a smaller set of contact calls. Sync and add go to
 * PhoneContactHelper, while list, delete and single lookup go to FriendRelationHelper. Each of
 * these forwards to the same helper call as PhoneContactBizImpl, except syncContactInfo.
 */
package com.dalveren.friends.external.impl

import android.app.Activity
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.external.open_api.PhoneContactOpenApi
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.phonecontact.service.bean.GetContactRequest
import com.dalveren.friends.phonecontact.PhoneContactHelper
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.sdk.modules.app.contact.ContactAddListener

class PhoneContactOpenImpl : PhoneContactOpenApi {
    /**
     * The listener may be null, and PhoneContactHelper handles that case.
     */
    override fun syncContactInfo(listener: ContactAddListener?) {
        PhoneContactHelper.syncContactInfo(listener)
    }

    override fun addContact(
        activity: Activity,
        request: AddContactRequest,
        listener: ContactAddListener
    ) {
        PhoneContactHelper.addContact(activity, request, listener)
    }

    override fun getContactList(request: GetContactListRequest): List<Contact> {
        return FriendRelationHelper.getContacts(request)
    }

    override fun deleteContacts(userIds: List<Long>) {
        FriendRelationHelper.deleteContacts(userIds)
    }

    override fun getContact(request: GetContactRequest): Contact? {
        return FriendRelationHelper.getContact(request)
    }
}
