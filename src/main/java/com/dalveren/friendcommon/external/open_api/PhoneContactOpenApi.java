package com.dalveren.friendcommon.external.open_api;

import android.app.Activity;

import com.dalveren.friendcommon.bridge.bean.AddContactRequest;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest;
import com.dalveren.friends.phonecontact.service.bean.GetContactRequest;
import com.dalveren.sdk.modules.app.contact.ContactAddListener;

import java.util.List;

/**
 * Phone-contact operations offered to other modules through the service router.
 */
public interface PhoneContactOpenApi {
    void syncContactInfo(ContactAddListener listener);

    void addContact(Activity activity, AddContactRequest request, ContactAddListener listener);

    List<Contact> getContactList(GetContactListRequest request);

    void deleteContacts(List<Long> userIds);

    Contact getContact(GetContactRequest request);
}
