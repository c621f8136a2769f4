package com.dalveren.friends.phonecontact.db.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.friendcommon.external.module.ContactAccount
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.sdk.modules.app.contact.GetContactsRequest

/**
 * The synced contacts table (sp_contact_list_2) of the friends database, keyed by
 * "<stored account>_<account type>". Accounts and names are compared in their stored form, that is
 * encrypted while the encryptor is enabled. A contact counts as uploaded once it has a user id
 * (0 when the server matched nobody).
 */
class ShopeeContactDao(helper: DatabaseHelper) : BaseDao<DBShopeeContact, String>(helper, DBShopeeContact::class.java) {

    val allContact: List<DBShopeeContact>
        get() = dao.queryForAll()

    /** Deletes the rows with these keys. */
    fun delete(keys: List<String>) {
        if (keys.isNotEmpty()) dao.deleteIds(keys)
    }

    fun contactExists(account: String, dataType: Int, name: String): Boolean {
        return dao.queryBuilder().where()
            .eq(ACCOUNT, storedAccount(account)).and()
            .eq(ACCOUNT_TYPE, dataType).and()
            .eq(NAME, storedText(name))
            .countOf() > 0
    }

    fun deleteAllByType(sourceType: Int) {
        val deleteBuilder = dao.deleteBuilder()
        deleteBuilder.where().eq(SOURCE_TYPE, sourceType)
        deleteBuilder.delete()
    }

    /** All contacts when the request is null; else those matching its user ids and/or phone numbers. */
    fun getListContact(request: GetContactsRequest?): List<DBShopeeContact> {
        if (request == null || (!request.hasUserId && !request.hasPhone)) return dao.queryForAll()
        val where = dao.queryBuilder().where()
        var clauses = 0
        if (request.hasUserId) {
            where.`in`(USER_ID, request.userIds.orEmpty())
            clauses++
        }
        if (request.hasPhone) {
            where.`in`(ACCOUNT, request.phoneNumbers.orEmpty().map { storedAccount(it) })
            clauses++
        }
        if (clauses == 2) where.and(2)
        return where.query()
    }

    fun getNotUploadedContacts(sourceType: Int): List<DBShopeeContact> {
        return dao.queryBuilder().where()
            .eq(SOURCE_TYPE, sourceType).and()
            .isNull(USER_ID)
            .query()
    }

    /** The contacts of this source whose contact id is above lastContactId. */
    fun getContacts(sourceType: Int, lastContactId: Int): List<DBShopeeContact> {
        return dao.queryBuilder().where().eq(SOURCE_TYPE, sourceType).query()
            .filter { (it.contactId?.toIntOrNull() ?: 0) > lastContactId || lastContactId <= 0 }
    }

    fun getContact(account: String): DBShopeeContact? {
        return dao.queryBuilder().where().eq(ACCOUNT, storedAccount(account)).queryForFirst()
    }

    fun contactCountBySource(sourceType: Int): Int {
        return dao.queryBuilder().where().eq(SOURCE_TYPE, sourceType).countOf().toInt()
    }

    /** Rewrites the plain-text rows in encrypted form once the encryptor is enabled. */
    fun doEncryptedMigration() {
        if (!EncryptionProvider.instance.getEncryptor().isEncryptionEnabled()) return
        dao.callBatchTasks {
            for (contact in dao.queryForAll()) {
                val encrypted = contact.doEncrypted().apply { userId = contact.userId }
                dao.deleteById(contact.key)
                dao.createOrUpdate(encrypted)
            }
        }
    }

    fun save(contactList: List<DBShopeeContact>) {
        dao.callBatchTasks {
            contactList.forEach { dao.createOrUpdate(it) }
        }
    }

    /** Marks the contacts with these accounts uploaded (user id 0 until matched) or not (no user id). */
    fun setUploaded(contactList: List<ContactMeta>, isUploaded: Int) {
        if (contactList.isEmpty()) return
        val updateBuilder = dao.updateBuilder()
        updateBuilder.updateColumnValue(USER_ID, if (isUploaded == 0) null else 0L)
        val where = updateBuilder.where().`in`(ACCOUNT, contactList.map { storedAccount(it.key) })
        if (isUploaded != 0) where.and().isNull(USER_ID)
        updateBuilder.update()
    }

    fun updateUserId(accountList: List<ContactAccount>): Int {
        var changed = 0
        dao.callBatchTasks {
            for (account in accountList) {
                val value = account.account ?: continue
                val updateBuilder = dao.updateBuilder()
                updateBuilder.updateColumnValue(USER_ID, account.userId ?: 0L)
                val where = updateBuilder.where().eq(ACCOUNT, storedAccount(value))
                account.accType?.let { where.and().eq(ACCOUNT_TYPE, it) }
                changed += updateBuilder.update()
            }
        }
        return changed
    }

    private fun storedAccount(account: String): String {
        val encryptor = EncryptionProvider.instance.getEncryptor()
        return if (encryptor.isEncryptionEnabled()) encryptor.encryptAccount(account) else account
    }

    private fun storedText(text: String): String {
        val encryptor = EncryptionProvider.instance.getEncryptor()
        return if (encryptor.isEncryptionEnabled()) encryptor.encryptText(text) else text
    }

    companion object {
        private const val ACCOUNT = "account"
        private const val ACCOUNT_TYPE = "accountType"
        private const val NAME = "name"
        private const val USER_ID = "userId"
        private const val SOURCE_TYPE = "sourceType"
    }
}
