package com.dalveren.app.network.http.data.contact;

import com.dalveren.friendcommon.external.module.ContactMeta;

import java.util.List;

/**
 * One contact sync that UpdateContactInteractor sends: the contacts to add and the accounts to
 * remove, by source (phone, email, facebook), or all contacts cleared; totalContacts is the batch
 * size reported back with the result.
 */
public class UpdateContactRequest {
    public List<ContactMeta> addPhoneList;
    public List<ContactMeta> addEmailList;
    public List<ContactMeta> addFacebookList;
    public List<String> removePhoneList;
    public List<String> removeEmailList;
    public List<String> removeFacebookList;
    public Boolean clearAllContacts;
    public int totalContacts;

    public void setClearAllContacts(Boolean clearAllContacts) {
        this.clearAllContacts = clearAllContacts;
    }
}
