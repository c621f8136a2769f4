/*
 * Reads contact and friend rows out of local SQLite tables, and sends contact, badge and sync
 * calls to one of two backends chosen on every call by FriendRelationHelper.isUseNewSDKLogic().
 * Each getter opens a readable database and checks that the table exists, through hasTable or an
 * inline sqlite_master query. It then walks a SELECT * cursor and builds one model per row,
 * turning SQL NULLs into fixed defaults. Caught read failures are logged, and the getter returns
 * whatever list it has built so far instead of raising an error. The class is reached through a
 * lazily created, synchronized singleton and holds no other state.
 */
package com.dalveren.friends

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.DatabaseManager
import com.dalveren.friendcommon.external.module.EncryptionProvider
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.friends.phonecontact.service.GetContactService
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.sdk.SdkManager
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sdk.modules.app.contact.ContactFriend
import com.dalveren.sdk.modules.app.contact.ContactRecord
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import com.dalveren.sz.bizcommon.logger.AppLogger
import java.util.ArrayList
import java.util.UUID

class SDKContactModule {

    /**
     * Reads every row of sp_contact_friend_2 from the database behind EncryptionProvider into
     * ContactFriend objects. Any Throwable is caught and logged, including the SQLException raised
     * for a missing column, so callers get an empty or partly filled list and never an exception.
     * Rows added before a later row fails stay in the result.
     */
    private val realAllContactFriend: List<ContactFriend>
        get() {
            val resultList: MutableList<ContactFriend> = ArrayList()
            try {
                // A failure while opening the database also lands in the outer catch, which leaves
                // an empty list.
                val db =
                    EncryptionProvider.instance.databaseModule().database.dbHelper.readableDatabase
                // hasTable binds the name as a query argument. If the table is absent, the getter
                // logs this and returns the empty list.
                if (!hasTable(db, "sp_contact_friend_2")) {
                    Logger2.info(TAG, "main database don't have expected table, ignore")
                } else {
                    Logger2.info(TAG, "main database have expected table, do migration")
                    try {
                        // use closes the cursor when the block ends, whether the loop finishes or
                        // throws.
                        db.rawQuery("SELECT * FROM `" + "sp_contact_friend_2" + "`", null)
                            .use { cn ->
                                val userIdIndex: Int = cn.getColumnIndexOrThrow("userId")
                                val userNameIndex: Int = cn.getColumnIndexOrThrow("userName")
                                val shopNameIndex: Int = cn.getColumnIndexOrThrow("shopName")
                                val portraitIndex: Int = cn.getColumnIndexOrThrow("portrait")
                                val relationIndex: Int = cn.getColumnIndexOrThrow("relation")
                                val chatCounterIndex: Int = cn.getColumnIndexOrThrow("chatCounter")
                                val maskedPhoneNumberIndex: Int =
                                    cn.getColumnIndexOrThrow("maskedPhoneNumber")
                                val lastActivityTimeIndex: Int = cn.getColumnIndexOrThrow(
                                    "lastActivityTime",
                                )
                                val isSellerIndex: Int = cn.getColumnIndexOrThrow("isSeller")
                                val privacyPhoneIndex: Int = cn.getColumnIndexOrThrow("privacyPhone")
                                // isMasked is looked up with getColumnIndex, which yields -1
                                // instead of throwing, so a table without that column still loads.
                                // Every other column is required, and a missing one ends the read
                                // before any row is added.
                                val isMaskedIndex: Int = cn.getColumnIndex("isMasked")
                                while (cn.moveToNext()) {
                                    // userId is read without a NULL check. The columns below map
                                    // SQL NULL to null for text and to 0 for the numeric fields.
                                    val contactUserId: Long = cn.getLong(userIdIndex)
                                    val userName: String? =
                                        if (cn.isNull(userNameIndex)) null else cn.getString(
                                            userNameIndex,
                                        )
                                    val shopName: String? =
                                        if (cn.isNull(shopNameIndex)) null else cn.getString(
                                            shopNameIndex,
                                        )
                                    val portrait: String? =
                                        if (cn.isNull(portraitIndex)) null else cn.getString(portraitIndex)
                                    val maskedPhoneNumber: String? =
                                        if (cn.isNull(maskedPhoneNumberIndex)) null else cn.getString(
                                            maskedPhoneNumberIndex,
                                        )
                                    val relation: Int =
                                        if (cn.isNull(relationIndex)) 0 else cn.getInt(relationIndex)
                                    val chatCounter: Int =
                                        if (cn.isNull(chatCounterIndex)) 0 else cn.getInt(chatCounterIndex)
                                    val lastActivityTime: Int =
                                        if (cn.isNull(lastActivityTimeIndex)) 0 else cn.getInt(
                                            lastActivityTimeIndex,
                                        )
                                    val isSeller: Int =
                                        if (cn.isNull(isSellerIndex)) 0 else cn.getInt(isSellerIndex)
                                    val privacyPhone: String? =
                                        if (cn.isNull(privacyPhoneIndex)) null else cn.getString(
                                            privacyPhoneIndex,
                                        )
                                    // isMasked is true only when the column exists, is not NULL
                                    // and holds exactly 1. For example, a stored 2, a NULL or an
                                    // absent column all give false.
                                    val isMasked: Boolean = isMaskedIndex != -1 && !cn.isNull(
                                        isMaskedIndex,
                                    ) && (cn.getInt(isMaskedIndex) == 1)
                                    // Each row becomes one ContactFriend, in the order the cursor
                                    // returns rows. The query has no ORDER BY.
                                    resultList.add(
                                        ContactFriend(
                                            userId = contactUserId,
                                            userName = userName,
                                            shopName = shopName,
                                            portrait = portrait,
                                            maskedPhoneNumber = maskedPhoneNumber,
                                            relation = relation,
                                            chatCounter = chatCounter,
                                            lastActivityTime = lastActivityTime,
                                            isSeller = isSeller,
                                            privacyPhone = privacyPhone,
                                            isMasked = isMasked,
                                        ),
                                    )
                                }
                            }
                    } catch (e: IllegalArgumentException) {
                        // a missing column is reported as an SQL error
                        throw SQLException("column not found: " + e.message)
                    }
                    // This is logged only after the cursor has been read to the end, so it marks a
                    // complete copy of the table.
                    Logger2.info(TAG, "main database migration all success")
                }
            } catch (e: Throwable) {
                Logger2.error(TAG, "do migration from main database error: $e")
            }
            // The list is returned on every path, including after a caught error.
            return resultList
        }

    /**
     * Every access reads the database again, because neither branch caches its result.
     */
    val allContactFriend: List<ContactFriend>
        get() {
            // The flag picks the store. The new logic reads through EncryptionProvider's helper,
            // and the old logic reads DatabaseManager's database directly.
            if (FriendRelationHelper.isUseNewSDKLogic()) {
                return realAllContactFriend
            } else {
                val resultList: MutableList<ContactFriend> = ArrayList()
                // The database is opened outside the try, so a failure to open it is not handled
                // by the SQLException catch below and reaches the caller.
                val db: SQLiteDatabase =
                    DatabaseManager.getInstance().databaseHelper.readableDatabase
                try {
                    // This is the same check as hasTable, but with the constant table name written
                    // into the SQL instead of bound. moveToFirst is false when sqlite_master has
                    // no matching row, which gives false.
                    val hasTable: Boolean = db.rawQuery(
                        "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='" + "sp_contact_friend_2" + "'",
                        null,
                    ).use { cn ->
                        cn.moveToFirst() && (cn.getInt(0) != 0)
                    }
                    if (!hasTable) {
                        Logger2.info(TAG, "main database don't have expected table, ignore")
                    } else {
                        Logger2.info(TAG, "main database have expected table, do migration")
                        try {
                            // The column mapping below matches realAllContactFriend field for
                            // field, so a schema change has to be made in both places to keep the
                            // two paths in step.
                            db.rawQuery("SELECT * FROM `" + "sp_contact_friend_2" + "`", null)
                                .use { cn ->
                                    val userIdIndex: Int = cn.getColumnIndexOrThrow("userId")
                                    val userNameIndex: Int = cn.getColumnIndexOrThrow("userName")
                                    val shopNameIndex: Int = cn.getColumnIndexOrThrow("shopName")
                                    val portraitIndex: Int = cn.getColumnIndexOrThrow("portrait")
                                    val relationIndex: Int = cn.getColumnIndexOrThrow("relation")
                                    val chatCounterIndex: Int = cn.getColumnIndexOrThrow("chatCounter")
                                    val maskedPhoneNumberIndex: Int = cn.getColumnIndexOrThrow(
                                        "maskedPhoneNumber",
                                    )
                                    val lastActivityTimeIndex: Int = cn.getColumnIndexOrThrow(
                                        "lastActivityTime",
                                    )
                                    val isSellerIndex: Int = cn.getColumnIndexOrThrow("isSeller")
                                    val privacyPhoneIndex: Int = cn.getColumnIndexOrThrow("privacyPhone")
                                    val isMaskedIndex: Int = cn.getColumnIndex("isMasked")
                                    while (cn.moveToNext()) {
                                        val contactUserId: Long = cn.getLong(userIdIndex)
                                        val userName: String? =
                                            if (cn.isNull(userNameIndex)) null else cn.getString(
                                                userNameIndex,
                                            )
                                        val shopName: String? =
                                            if (cn.isNull(shopNameIndex)) null else cn.getString(
                                                shopNameIndex,
                                            )
                                        val portrait: String? =
                                            if (cn.isNull(portraitIndex)) null else cn.getString(
                                                portraitIndex,
                                            )
                                        val maskedPhoneNumber: String? =
                                            if (cn.isNull(maskedPhoneNumberIndex)) null else cn.getString(
                                                maskedPhoneNumberIndex,
                                            )
                                        val relation: Int =
                                            if (cn.isNull(relationIndex)) 0 else cn.getInt(
                                                relationIndex,
                                            )
                                        val chatCounter: Int =
                                            if (cn.isNull(chatCounterIndex)) 0 else cn.getInt(
                                                chatCounterIndex,
                                            )
                                        val lastActivityTime: Int =
                                            if (cn.isNull(lastActivityTimeIndex)) 0 else cn.getInt(
                                                lastActivityTimeIndex,
                                            )
                                        val isSeller: Int =
                                            if (cn.isNull(isSellerIndex)) 0 else cn.getInt(
                                                isSellerIndex,
                                            )
                                        val privacyPhone: String? =
                                            if (cn.isNull(privacyPhoneIndex)) null else cn.getString(
                                                privacyPhoneIndex,
                                            )
                                        // As in the new path, isMasked is true only for a present,
                                        // non-NULL column holding 1.
                                        val isMasked: Boolean = isMaskedIndex != -1 && !cn.isNull(
                                            isMaskedIndex,
                                        ) && (cn.getInt(isMaskedIndex) == 1)
                                        resultList.add(
                                            ContactFriend(
                                                userId = contactUserId,
                                                userName = userName,
                                                shopName = shopName,
                                                portrait = portrait,
                                                maskedPhoneNumber = maskedPhoneNumber,
                                                relation = relation,
                                                chatCounter = chatCounter,
                                                lastActivityTime = lastActivityTime,
                                                isSeller = isSeller,
                                                privacyPhone = privacyPhone,
                                                isMasked = isMasked,
                                            ),
                                        )
                                    }
                                }
                        } catch (e: IllegalArgumentException) {
                            // a missing column is reported as an SQL error
                            throw SQLException("column not found: " + e.message)
                        }
                        // This is reached only when every row has been read.
                        Logger2.info(TAG, "main database migration all success")
                    }
                } catch (e: SQLException) {
                    // Only SQLException is caught on this path, and that includes the one raised
                    // for a missing column. Other runtime exceptions from the cursor reach the
                    // caller, which differs from the Throwable catch in realAllContactFriend.
                    Logger2.error(TAG, "do migration from main database error: $e")
                }
                return resultList
            }
        }

    /**
     * Reads every row of sp_contact_list_2 from the EncryptionProvider database into
     * DBShopeeContact objects. This getter does not check isUseNewSDKLogic, and each access
     * queries the database again.
     */
    val allShopeeContact: List<DBShopeeContact>
        get() {
            val allShopeeContact: MutableList<DBShopeeContact> = java.util.ArrayList()
            try {
                val db =
                    EncryptionProvider.instance.databaseModule().database.dbHelper.readableDatabase
                // A missing table is logged and yields an empty list.
                if (!hasTable(db, "sp_contact_list_2")) {
                    AppLogger.info("DecoupleFriend", "main database don't have expected table, ignore")
                } else {
                    AppLogger.info("DecoupleFriend", "main database have expected table, do migration")
                    try {
                        db.rawQuery("SELECT * FROM `" + "sp_contact_list_2" + "`", null)
                            .use { cn ->
                                val userIdIndex: Int = cn.getColumnIndexOrThrow("userId")
                                val nameIndex: Int = cn.getColumnIndexOrThrow("name")
                                val keyIndex: Int = cn.getColumnIndexOrThrow("key")
                                val accountIndex: Int = cn.getColumnIndexOrThrow("account")
                                val accountTypeIndex: Int = cn.getColumnIndexOrThrow("accountType")
                                val displayAccountIndex: Int = cn.getColumnIndexOrThrow("displayAccount")
                                val contactIdIndex: Int = cn.getColumnIndexOrThrow("contactId")
                                val sourceTypeIndex: Int = cn.getColumnIndexOrThrow("sourceType")
                                while (cn.moveToNext()) {
                                    val objectId: Long = cn.getLong(userIdIndex)
                                    // account, displayAccount and name become empty strings when
                                    // NULL. The elvis operator also covers a null from getString,
                                    // so these three fields are never null.
                                    val account: String = if (cn.isNull(accountIndex)) "" else (cn.getString(
                                        accountIndex,
                                    ) ?: "")
                                    // accountType is the only column here read without a NULL
                                    // check.
                                    val accountType: Int = cn.getInt(accountTypeIndex)
                                    val displayAccount: String =
                                        if (cn.isNull(displayAccountIndex)) "" else (cn.getString(
                                            displayAccountIndex,
                                        ) ?: "")
                                    val name: String =
                                        if (cn.isNull(nameIndex)) "" else (cn.getString(nameIndex) ?: "")
                                    val contactId: String? =
                                        if (cn.isNull(contactIdIndex)) null else cn.getString(
                                            contactIdIndex,
                                        )
                                    // sourceType defaults to -1 for NULL, not the 0 used for
                                    // numeric columns in the friend getters.
                                    val sourceType: Int =
                                        if (cn.isNull(sourceTypeIndex)) -1 else cn.getInt(
                                            sourceTypeIndex,
                                        )
                                    allShopeeContact.add(
                                        DBShopeeContact(
                                            account, accountType, displayAccount,
                                            name, contactId, sourceType,
                                        ).apply {
                                            // userId and key are not constructor arguments, so
                                            // they are set on the new object before it is added to
                                            // the list. key stays null for a NULL column.
                                            userId = objectId
                                            key = if (cn.isNull(keyIndex)) null else cn.getString(
                                                keyIndex,
                                            )
                                        },
                                    )
                                }
                            }
                    } catch (e: IllegalArgumentException) {
                        // a missing column is reported as an SQL error
                        throw SQLException("column not found: " + e.message)
                    }
                    AppLogger.info("DecoupleFriend", "main database migration all success")
                }
            } catch (e: SQLException) {
                // Only SQLException is caught here. The logged size counts the rows added before
                // the failure, and those rows are still returned below.
                AppLogger.error(
                    e,
                    "do migration from main database error and result size:" + allShopeeContact.size,
                )
            }
            return allShopeeContact
        }

    /**
     * Looks up contacts matching the request in the store picked by the flag. Under either path,
     * each stored contact becomes a ContactRecord with the same eight fields in the same order.
     */
    fun getContacts(request: GetContactsRequest): List<ContactRecord> {
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            // The new store takes the request unchanged, and each result is mapped through
            // toContactData.
            return FriendInitializer.shopeeContactStore.getListContact(request)
                .map { contact -> contact.toContactData() }
        } else {
            // The old store gets a fresh request built from four fields of the incoming one:
            // userIds, hasUserId, phoneNumbers and hasPhone.
            val transferRequest = GetContactsRequest(
                request.userIds,
                request.hasUserId,
                request.phoneNumbers,
                request.hasPhone,
            )
            // The inline mapping passes the same fields in the same order as toContactData, so
            // both paths produce matching records.
            return ShopeeApplication.get()
                .component
                .shopeeContactStore
                .getListContact(transferRequest)
                .map { contact ->
                    ContactRecord(
                        contact.key,
                        contact.account,
                        contact.accountType,
                        contact.displayAccount,
                        contact.name,
                        contact.contactId,
                        contact.userId,
                        contact.sourceType,
                    )
                }
        }
    }

    /**
     * Asks the selected backend to reload chat counts. Nothing is returned, and the log message
     * records which path ran.
     */
    fun refreshChatCount() {
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            AppLogger.info("StatusTag", "useNewlogic refreshChatCount")
            EncryptionProvider.instance.counterStoreModule().refresh()
        } else {
            AppLogger.info("StatusTag", "useOldlogic refreshChatCount")
            ShopeeApplication.get().component.chatBadgeUpdateInteractor.refresh()
        }
    }

    /**
     * The badge refresh goes to FriendStatusHelper under the new logic and to the friend status module
     * otherwise.
     */
    fun refreshChatListStatusTabBadge() {
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            FriendStatusHelper.refreshChatListStatusTabBadge()
        } else {
            env.getFriendStatusModule().refresh()
        }
    }

    /**
     * Starts a contact sync and registers listener under a freshly generated random id so it can
     * be matched to that sync.
     */
    fun syncContactInfo(listener: ContactAddListener?) {
        // A new id is made on each call, so overlapping syncs keep separate listeners. On the old
        // path this id appears only in the log, because a second id is used there.
        val requestId = UUID.randomUUID().toString()
        if (FriendRelationHelper.isUseNewSDKLogic()) {
            AppLogger.info(
                "DecoupleFriend",
                "call syncContactInfo new, and requestid:$requestId, add listener: $listener",
            )

            // The listener is added before execute, so it is registered under this id before the
            // service starts work. A null listener is still passed through on this path.
            ContactFriendEventHandler.addListener(requestId, listener)
            GetContactService.getInstance().execute(requestId)
        } else {
            AppLogger.info(
                "DecoupleFriend",
                "call syncContactInfo old, and requestid:$requestId, add listener: $listener",
            )
            // The old path keeps listeners in the SDK contact module's registry, not in
            // ContactFriendEventHandler.
            val contactModule = SdkManager.instance.appContactModule
            // This second id, not requestId, keys the listener and is handed to the interactor, so
            // the id written to the log differs from the one used for the callback.
            val syncRequestId = UUID.randomUUID().toString()
            val listenerRegistry = contactModule.listenerRegistry
            // With a null listener nothing is registered, but the sync below still runs.
            if (listener != null) {
                // the receiver is registered when the first listener arrives
                if (listenerRegistry.callbacks.isEmpty()) {
                    listenerRegistry.busReceiver.register()
                }
                // The entry is stored after the emptiness check, so the receiver is registered
                // only when the map goes from empty to its first entry.
                listenerRegistry.callbacks[syncRequestId] = listener
            }
            val followingInteractor = ShopeeApplication.get().component.followingInteractor
            // The id is set before execute, so the run carries the same key the listener was
            // stored under.
            followingInteractor.requestId = syncRequestId
            followingInteractor.execute()
        }
    }

    companion object {
        private const val TAG = "SDKContactModule"

        /**
         * Created on the first getInstance call. Nothing here resets it.
         */
        private var instance: SDKContactModule? = null

        /**
         * The method is synchronized on the companion, so threads calling at the same time cannot
         * create two instances. The cast below cannot fail, because the field was set just before
         * it when it was null.
         */
        @Synchronized
        fun getInstance(): SDKContactModule {
            if (instance == null) {
                instance = SDKContactModule()
            }
            return instance as SDKContactModule
        }
    }
}

/**
 * This is a file-level copy of the companion's TAG and is visible only in this file. Inside the
 * class, TAG resolves to the companion constant.
 */
private const val TAG = "SDKContactModule"

/**
 * This holds the same friend table name that the getters above write as string literals.
 */
private const val CONTACT_FRIEND_TABLE_NAME = "sp_contact_friend_2"

/**
 * This holds the same contact table name used by allShopeeContact, and it is visible throughout
 * the module.
 */
internal const val SHOPEE_CONTACT_TABLE_NAME = "sp_contact_list_2"

/**
 * Reports whether a table named tableName exists in db by querying sqlite_master with the name
 * bound as an argument, so quote characters in the name cannot change the SQL. An empty result
 * makes moveToFirst false, so the function returns false. use closes the cursor either way.
 */
internal fun hasTable(db: SQLiteDatabase, tableName: String): Boolean {
    val sql = "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name=?"
    return db.rawQuery(sql, arrayOf(tableName)).use { cursor ->
        cursor.moveToFirst() && cursor.getInt(0) != 0
    }
}

/**
 * Copies a stored contact into a ContactRecord. The argument order (key, account, accountType,
 * displayAccount, name, contactId, userId, sourceType) must match ContactRecord's constructor,
 * because neighbouring fields such as account and displayAccount share a type and a swap would
 * still compile.
 */
internal fun DBShopeeContact.toContactData( ) : ContactRecord {
    return ContactRecord(
            key,
            account,
            accountType,
            displayAccount,
            name,
            contactId,
            userId,
            sourceType
    )
}
