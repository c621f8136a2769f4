/*
 * Fetches contact data from the server with blocking HTTP calls, writes the results into local
 * stores and reports the outcome on the app-kit network bus. The caller sets request and then
 * calls execute, which branches on the request subtype. The brief-list branch replaces the stored
 * contacts of one list type page by page and announces the total count. The updated-contact branch
 * sorts the server entries into added and removed user ids, hands them to the friend interactor
 * and the friends manager, and stores the new sync time. A failed call, an unsuccessful body or a
 * missing payload ends in handleError.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.EventBus as AppEventBus
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.RecContactStore
import com.dalveren.app.database.orm.bean.DBContactInfo
import com.dalveren.app.network.http.api.ContactApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.contact.GetContactRequest
import com.dalveren.app.network.http.data.contact.GetUpdatedContactListResponse
import com.dalveren.app.network.http.data.contact.GetUserContactBriefListResponse
import com.dalveren.app.ui.follow.following.ContactsCountEvent
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.friendcommon.external.module.ShopeeContactInfo
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2
import java.sql.SQLException

class ContactInteractor(
    dataEventBus: EventBus, private val contactApi: ContactApi,
    private val contactStore: RecContactStore, private val shopeeContactStore: ShopeeContactStore2,
    private val getFriendInfoInteractor: GetFriendInfoInteractor
) : BaseInteractor(dataEventBus) {

    private val eventBus = dataEventBus
    /**
     * Must be assigned before execute, because reading it uninitialized throws
     * UninitializedPropertyAccessException. Its subtype picks the branch.
     */
    lateinit var request: GetContactRequest

    override fun execute() {
        // Collects the DB rows built from one page. It is created on each call, so no rows carry
        // over between executions.
        val list: ArrayList<DBContactInfo> = ArrayList()
        when (request) {
            is GetContactRequest.ContactBrief -> {
                val pageRequest = request as GetContactRequest.ContactBrief
                // A null offset skips the delete step entirely, and only offset 0 is treated as
                // the first page.
                pageRequest.offset?.let { offset ->
                    if (offset == 0) {
                        // listType must be non-null here, or the !! throws before anything is
                        // deleted.
                        val listType = pageRequest.listType!!
                        // First page: clear the stored contacts of this type
                        try {
                            // Deletes every stored row whose CONTACT_TYPE equals the list type.
                            // For example, offset 0 with listType 3 wipes all type-3 contacts, so
                            // the following pages rebuild that list from scratch. A SQL failure is
                            // only logged, and the fetch continues.
                            val builder = contactStore.recContactDao.dao.deleteBuilder()
                            builder.where().eq("CONTACT_TYPE", listType)
                            builder.delete()
                        } catch (e: SQLException) {
                            Logger2.exception(e)
                        }
                    }
                }

                // Blocking call on the current thread. Pages after the first are added without
                // clearing anything.
                val response =
                    contactApi.getContactBriefList(
                        pageRequest.offset,
                        pageRequest.limit,
                        pageRequest.listType
                    ).execute()

                if (response.isSuccessful) {
                    val data: GetUserContactBriefListResponse? = response.body()
                    if (data != null && data.isSuccess) {

                        // The let block always yields Unit, so the elvis handleError runs only
                        // when data.data is null.
                        data.data?.let { it ->
                            val contacts = it.contacts.orEmpty()
                            val totalCount = it.totalCount
                            // Null text fields become empty strings, and the ids, follow flag and
                            // type go through the AppKitTools safe converters. Each row is tagged
                            // with the request's list type.
                            contacts.forEach { contact ->
                                val dbContactInfo = DBContactInfo().apply {
                                    this.spareCount = 2
                                    val listType = pageRequest.listType!!
                                    userId = AppKitTools.safeLong(contact.userId)
                                    shopId = AppKitTools.safeLong(contact.shopId)
                                    username = contact.username ?: ""
                                    portrait = contact.portrait ?: ""
                                    contactName = contact.contactName ?: ""
                                    isFollow = AppKitTools.safeBoolean(contact.followed)
                                    contactType = AppKitTools.safeInt(listType)
                                }
                                list.add(dbContactInfo)
                            }
                            // Called even when the page has no contacts, in which case the list is
                            // empty.
                            contactStore.saveContacts(list)
                            // The count event is sent only when the server returned a total. A
                            // missing total does not go to the error path.
                            if (totalCount != null) {
                                val countEvent = ContactsCountEvent(null, totalCount)
                                AppEventBus.sendEvent(
                                    "RESPONSE_LOCAL_CONTACT_SUCCESS",
                                    countEvent,
                                    AppEventBus.BusType.NETWORK_BUS
                                )
                            }
                        } ?: handleError(data)
                    } else {
                        handleError(data)
                    }
                } else {
                    // Retrofit's body() is null for a non-2xx response, so the error event then
                    // carries a null error code.
                    handleError(response.body())
                }
            }

            /**
             * For Phone Contact
             * */
            is GetContactRequest.UpdatedContact -> {
                val pageRequest = request as GetContactRequest.UpdatedContact

                // Asks only for changes since lastSyncTime, for the given list type.
                val response =
                    contactApi.getUpdatedContactList(pageRequest.lastSyncTime, pageRequest.listType)
                        .execute()

                if (response.isSuccessful) {
                    val data: GetUpdatedContactListResponse? = response.body()
                    if (data != null && data.isSuccess) {

                        data.data?.let { it ->
                            val lastSyncTime = it.lastSyncTime
                            val userInfoList =
                                it.shopeeContacts ?: ArrayList<ShopeeContactInfo>()
                            if (userInfoList.isNotEmpty()) {
                                val hsoContactAddedUserIds = ArrayList<Long>()
                                val hsoContactRemovedUserIds = ArrayList<Long>()
                                userInfoList.forEach { contactInfo ->
                                    val username = contactInfo.username
                                    val userId = contactInfo.userId
                                    // Entries missing a userId or a username are skipped. A
                                    // non-zero id counts as added. An id of 0 makes the code look
                                    // up the username in shopeeContactStore and queue that
                                    // contact's stored id for removal: user_a stored with id 42
                                    // and returned with 0 puts 42 in the removed list. A username
                                    // with no stored contact is dropped.
                                    if (userId != null && username != null) {
                                        if (userId != 0L) {
                                            hsoContactAddedUserIds.add(userId)
                                        } else {
                                            val contact =
                                                shopeeContactStore.getContact(username)
                                            contact?.let {
                                                hsoContactRemovedUserIds.add(contact.userId)
                                            }
                                        }
                                    }
                                }
                                // The stored ids were read inside the loop, before updateUserId
                                // receives the same list.
                                getFriendInfoInteractor.setUserIds(null, hsoContactAddedUserIds)
                                FriendsManager.deleteFriends2(hsoContactRemovedUserIds)
                                shopeeContactStore.updateUserId(userInfoList)

                            }
                            // The sync time is stored whenever it is present, even if the change
                            // list was empty, so the next request starts from it.
                            if (lastSyncTime != null) {
                                shopeeContactStore.setLastContactSyncTime(lastSyncTime)
                            }
                        } ?: handleError(data)
                    } else {
                        handleError(data)
                    }
                } else {
                    handleError(response.body())
                }
            }
        }
    }

    /**
     * Posts the error code under RESPONSE_LOCAL_CONTACT_ERROR on the network bus. The code is null
     * when there is no body.
     */
    private fun handleError(data: BaseResponse?) {
        val busEvent = BusEvent(data?.errorCode)
        AppEventBus.sendEvent("RESPONSE_LOCAL_CONTACT_ERROR", busEvent, AppEventBus.BusType.NETWORK_BUS)
    }

    override fun getName(): String {
        return "GetContactInteractor"
    }
}
