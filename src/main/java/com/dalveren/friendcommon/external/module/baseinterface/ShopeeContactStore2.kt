package com.dalveren.friendcommon.external.module.baseinterface

import com.dalveren.friendcommon.external.module.ContactAccount
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.sdk.modules.app.contact.GetContactsRequest

/**
 * The stored contacts that were synced with the server: each is keyed by account and data type,
 * with its upload state and the user id the server matched to it.
 */
interface ShopeeContactStore2 {
    fun getAllContact(): List<DBShopeeContact>

    /** Removes the contacts with these accounts and this data type. */
    fun delete(contactList: List<String>, type: Int)

    fun contactExists(account: String, dataType: Int, name: String): Boolean

    fun clearPhonebook()

    fun getLastContactSyncTime(): Int

    fun setLastContactSyncTime(lastSyncTime: Int)

    fun getListContact(getContactsRequest: GetContactsRequest?): List<DBShopeeContact>

    fun getNotUploadedContacts(sourceType: Int): List<DBShopeeContact>

    fun getAccountMapByType(sourceType: Int): Map<String, ContactMeta>

    fun getContact(account: String): DBShopeeContact?

    fun getContactCountBySource(sourceType: Int): Int

    fun getContacts(sourceType: Int, lastContactId: Int): List<DBShopeeContact>

    fun save(contactList: List<DBShopeeContact>)

    fun setUploaded(contactList: List<ContactMeta>, isUploaded: Int)

    /** Stores the user id the server matched to each account; returns the number of rows changed. */
    fun updateUserId(accountList: List<ContactAccount>): Int
}
