/*
 * Stores and reads contacts for the current account through the ShopeeContactStore2 interface.
 * Almost every method forwards to a ShopeeContactDao that is fetched from FriendDatabaseManager on
 * each use. A per-account preference holds the last contact sync time, and a stored 0 counts as
 * unset. Deletion keys are made by passing accounts through the security module's optional
 * encryption and adding a type suffix. Creating a store first makes sure FriendsModule has been
 * initialized.
 */
package com.dalveren.friends.phonecontact.db.store

import android.content.Context
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.friendcommon.external.module.ContactAccount
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.phonecontact.db.dao.ShopeeContactDao
import com.dalveren.friends.relation.shopee_friend_relation.db.FriendDatabaseManager
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.logger.AppLogger
import java.util.ArrayList

class ShopeeContactStore(val context: Context) : ShopeeContactStore2 {

    companion object {
        /**
         * The shared instance reads AppContext.context when the companion is first touched, so
         * that context is fixed at that moment.
         */
        val instance = ShopeeContactStore(AppContext.context)
    }

    init {
        // Runs FriendsModule.initWith only when the module is not yet initialized, so creating
        // more stores does not initialize it again.
        if (!FriendsModule.hasInit()) {
            FriendsModule.initWith(context)
        }
    }

    /**
     * Kept under "lastContactSyncTime" with a default of 0 and scoped to the current account, so
     * switching accounts gives each account its own value.
     */
    private var lasSyncTime: Int by Preference("lastContactSyncTime", 0, relatedWithAccount = true)

    /**
     * There is no backing field, so every read asks FriendDatabaseManager for the DAO again.
     */
    private val dao: ShopeeContactDao
        get() = FriendDatabaseManager.getInstance(AppContext.context).shopeeContactDao


    override fun getAllContact(): List<DBShopeeContact> {
        return dao.allContact
    }

    override fun delete(contactList: List<String>, type: Int) {
        // The list is pre-sized to the input, which gives one key per account; an empty input
        // sends an empty list to the DAO.
        val transformList = ArrayList<String>(contactList.size)
        contactList.forEach {
            // The key is the possibly encrypted account, an underscore, then the type; with
            // encryption off, account "a" and type 0 give "a_0".
            transformList.add("${getEncryptedValue(it)}_$type")
        }
        return dao.delete(transformList)
    }

    override fun contactExists(account: String, dataType: Int, name: String): Boolean {
        val contactExists = dao.contactExists(account, dataType, name)
        // Only type 2 lookups are logged, and the result is returned the same way for every type.
        if (dataType == 2) {
            AppLogger.e("DecoupleFriend", "account:$account type:$dataType name:$name contactExists:$contactExists")
        }
        return contactExists
    }

    override fun clearPhonebook() {
        // Only rows of type 0 are removed; other types stay.
        return dao.deleteAllByType(0)
    }

    override fun getLastContactSyncTime(): Int {
        val syncTime = lasSyncTime
        // When nothing is stored (0), the current time is returned instead, so a first sync reads
        // "now"; any other stored value is returned unchanged.
        return if (syncTime == 0) TimeHelper.getCurrentTime() else syncTime
    }

    override fun getListContact(getContactsRequest: GetContactsRequest?): List<DBShopeeContact> {
        return dao.getListContact(getContactsRequest)
    }

    override fun getNotUploadedContacts(sourceType: Int): List<DBShopeeContact> {
        return dao.getNotUploadedContacts(sourceType)
    }

    override fun getAccountMapByType(sourceType: Int): Map<String, ContactMeta> {
        return dao
                .getContacts(sourceType, 0)
                .associateBy({ it.account }, { it.toContactMeta() })
                .toMap()
    }


    override fun getContact(account: String) = dao.getContact(account)


    override fun getContactCountBySource(sourceType: Int): Int {
        return dao.contactCountBySource(sourceType)
    }


    override fun getContacts(sourceType: Int, lastContactId: Int): List<DBShopeeContact> {
        return dao.getContacts(sourceType, lastContactId)
    }

    fun getEncryptedValue(value: String): String {
        // Checks the encryption switch on every call, so the result follows the current setting
        // rather than the one in place when the store was created.
        return if (env.getSecurityModule().isEncryptionEnabled()) env.getSecurityModule().encryptAccount(value) else value
    }

    fun doEncryptedMigration() {
        dao.doEncryptedMigration()
    }


    override fun save(contactList: List<DBShopeeContact>) {
        return dao.save(contactList)
    }


    override fun setLastContactSyncTime(lastSyncTime: Int) {
        // Writes through the account-scoped preference; storing 0 makes getLastContactSyncTime
        // return the current time again.
        lasSyncTime = lastSyncTime
    }

    override fun setUploaded(contactList: List<ContactMeta>, isUploaded: Int) {
        dao.setUploaded(contactList, isUploaded)
    }

    override fun updateUserId(accountList: List<ContactAccount>): Int {
        return dao.updateUserId(accountList)
    }


}
