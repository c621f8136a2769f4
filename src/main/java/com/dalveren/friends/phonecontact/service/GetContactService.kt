package com.dalveren.friends.phonecontact.service

import android.content.Context
import android.provider.ContactsContract
import com.dalveren.app.network.http.api.ContactApi
import com.dalveren.app.network.http.data.contact.AddPhoneContactListRequest
import com.dalveren.friendcommon.external.module.ContactMeta
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact
import com.dalveren.friends.ContactFriendEventHandler
import com.dalveren.friends.UpdateContactsStartEvent
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.config.retrofit
import com.dalveren.friends.base.env.env
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.concurrent.runOnSecondaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger
import java.util.UUID

/**
 * The phone-book contact sync: reads the device's phone numbers, stores the new ones in
 * ShopeeContactStore, uploads those not uploaded yet in batches and stores the users the server
 * matched. Progress and the result go to ContactFriendEventHandler under the request id.
 */
class GetContactService {

    companion object {
        private const val ACCOUNT_TYPE_PHONE = 1
        private const val BATCH_SIZE = 200

        private val instance = GetContactService()

        fun getInstance(): GetContactService = instance
    }

    private val contactApi: ContactApi by lazy { FriendInitializer.retrofit.create(ContactApi::class.java) }

    fun execute(requestId: String, isForceUpdateRelation: Boolean = false) {
        runOnSecondaryExecutor {
            try {
                if (!env.getContactModule().isContactPermissionGranted()) {
                    ContactFriendEventHandler.onGetContactInteractorError(requestId, "no contact permission")
                    return@runOnSecondaryExecutor
                }
                val store = FriendInitializer.shopeeContactStore
                val newContacts = readPhoneBook(AppContext.context)
                    .filter { (_, meta) -> !store.contactExists(meta.key, ACCOUNT_TYPE_PHONE, meta.name ?: "") }
                    .map { (contactId, meta) ->
                        DBShopeeContact(meta.key, ACCOUNT_TYPE_PHONE, meta.key, meta.name ?: "", contactId,
                            DBShopeeContact.SOURCE_TYPE_PHONEBOOK)
                    }
                if (newContacts.isNotEmpty()) store.save(newContacts)

                val batches = store.getNotUploadedContacts(DBShopeeContact.SOURCE_TYPE_PHONEBOOK)
                    .map { it.toContactMeta() }
                    .chunked(BATCH_SIZE)
                val subRequestIds = batches.map { UUID.randomUUID().toString() }
                ContactFriendEventHandler.onStartUpdatingContacts(
                    UpdateContactsStartEvent(requestId, subRequestIds, isForceUpdateRelation)
                )
                batches.forEachIndexed { index, batch -> upload(subRequestIds[index], batch) }
                store.setLastContactSyncTime((System.currentTimeMillis() / 1000).toInt())
                ContactFriendEventHandler.onGetContactInteractorDone(requestId)
            } catch (e: Exception) {
                AppLogger.error(e, "GetContactService execute")
                ContactFriendEventHandler.onGetContactInteractorError(requestId, e.message ?: "")
            }
        }
    }

    private fun upload(subRequestId: String, batch: List<ContactMeta>) {
        val store = FriendInitializer.shopeeContactStore
        try {
            val response = contactApi.addPhoneContacts(AddPhoneContactListRequest(batch)).execute().body()
            if (response == null || !response.isSuccess) {
                ContactFriendEventHandler.onUpdateContactsBatchError(subRequestId, response?.errorMsg)
                return
            }
            store.setUploaded(batch, 1)
            val matched = response.data?.shopeeContacts.orEmpty()
            if (matched.isEmpty()) {
                ContactFriendEventHandler.onResponseContactNoFriends(subRequestId)
            } else {
                store.updateUserId(matched)
                ContactFriendEventHandler.onUpdateFriendsSuccess(subRequestId)
            }
            ContactFriendEventHandler.onResponseContactSuccess(subRequestId)
        } catch (e: Exception) {
            ContactFriendEventHandler.onUpdateContactsBatchError(subRequestId, e.message)
        }
    }

    /** The device's phone numbers with their contact ids and display names. */
    fun readPhoneBook(context: Context): List<Pair<String, ContactMeta>> {
        val result = ArrayList<Pair<String, ContactMeta>>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            ),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val number = cursor.getString(1)?.replace(Regex("[^+0-9]"), "")
                if (number.isNullOrEmpty()) continue
                result.add(cursor.getString(0).orEmpty() to ContactMeta(number, cursor.getString(2)))
            }
        }
        return result.distinctBy { it.second.key }
    }
}
