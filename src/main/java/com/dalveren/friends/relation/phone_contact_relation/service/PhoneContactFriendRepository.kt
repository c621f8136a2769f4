/*
 * Combines device contact records with friends kept in a local store, and keeps stored friend
 * details up to date from a remote user-info service. getContacts queries both sources, fills in
 * whichever side came back empty by using the other side's user ids, joins device records to
 * stored friends by user id, and then appends stored friends that have no device record. The
 * merged list then goes through getFinalContactList to be filtered, optionally sorted and
 * truncated. The refresh and sync paths request user info in chunks of 200 ids, turn the responses
 * into DBFriend rows with buildFriends, and write them into the store picked by a source constant.
 * refreshFriendInfoInternal is synchronized on the repository instance, so concurrent refreshes
 * run one after another.
 */
package com.dalveren.friends.relation.phone_contact_relation.service

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.friendcommon.RefreshFriendInfoCallback
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.FriendUser
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetLatestActivityRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friends.SDKContactModule
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.friends.relation.phone_contact_relation.db.store.ContactStore
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore
import com.dalveren.friends.util.ContactInfo
import com.dalveren.friends.util.toContact
import com.dalveren.friends.util.toContactInfo
import com.dalveren.sdk.modules.app.contact.ContactRecord
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import com.dalveren.sz.bizcommon.logger.AppLogger

/**
 * The second and third stores may be null. A refresh for their source type then still fetches user
 * info and still reports success, but the safe call skips the write.
 */
class PhoneContactFriendRepository(
    private val friendContactStore: ContactStore,
    private val facebookStore: FacebookStore?,
    private val shopeeFriendStore: ShopeeFriendStore?
) {

    companion object {
        /**
         * These values are passed as sourceType and pick the store that refreshFriendInfoInternal
         * writes to. Any other value writes nowhere but still calls onRefreshFriendInfoSuccess for
         * each chunk that returned a user list.
         */
        const val SOURCE_PHONEBOOK: Int = 1
        const val SOURCE_FACEBOOK: Int = 2
        const val SOURCE_SHOPEE_FRIEND: Int = 3

        /**
         * 账户手机信息
         */
        private const val ACCOUNT_PHONE_TYPE = 1
    }

    fun getTwoWayUserIdsFromFriend(): List<Long> {
        return friendContactStore.getTwoWayUserIds()
    }

    /**
     * Sends the ids in chunks of 200, so 450 ids make three requests of 200, 200 and 50. Each
     * chunk stands alone: a failing chunk is logged and reported, and the later chunks still run.
     * A chunk with a null user list is skipped silently. Unlike refreshFriendInfo, this path
     * checks no feature flag, takes no callback, always writes to friendContactStore and does not
     * take the instance lock.
     */
    fun syncUserInfoByUserId(list: List<Long>) {
        list.chunked(200).forEach { it ->
            val request = UserIdListRequest(userIdList = it)
            try {
                val result = PhoneContactFriendService.INSTANCE.getUserInfo(request)
                val userList = result?.data?.userList
                if (userList != null) {
                    // db存储
                    val arrayList = buildFriends(userList)
                    friendContactStore.addOrUpdateContact(arrayList)
                }
            } catch (e: Exception) {
                AppLogger.e("DecoupleFriend", "syncUserInfoByUserId exception:${e.message}")
                // An exception with no message is reported as an empty string.
                AppLogger.reportError(e.message ?: "")
            }
        }
    }

    fun clearFriendContacts() {
        friendContactStore.clearContact()
    }

    fun deleteFriendContacts(userIds: List<Long>) {
        friendContactStore.deleteContact(userIds)
    }

    fun refreshFriendInfo(
        originalRequest: UserIdListRequest,
        callback: RefreshFriendInfoCallback?
    ) {
        // This overload always writes to the phone contact store.
        refreshFriendInfoInternal(originalRequest, callback, SOURCE_PHONEBOOK)
    }

    fun refreshFriendInfo(
        originalRequest: UserIdListRequest,
        callback: RefreshFriendInfoCallback?,
        sourceType: Int
    ) {
        refreshFriendInfoInternal(originalRequest, callback, sourceType)
    }

    fun getFriendsIdsWithMaskingEnabled(): List<Long> {
        return friendContactStore.getIdsWithMaskingEnabled()
    }

    /**
     * Neither callback runs when the contact is missing or is not relation type 3; the method just
     * returns. If onSuccess throws, the catch block calls onFail and the stored activity time is
     * not updated, because the store write comes after the callback.
     */
    fun getUserLatestActivityChat(
        request: GetLatestActivityRequest,
        onSuccess: ((GetFriendActivityDetailResponse, Boolean) -> Unit)? = null,
        onFail: ((Exception) -> Unit)? = null

    ) {
        val contact = getContact(request.userId)
        if (contact == null || contact.relationType != 3) {
            // 统一只支持双向联系人
            return
        }
        try {
            val httpResponse =
                PhoneContactFriendService.INSTANCE.getLatestActivity(request.userId)
            val response = httpResponse?.data
            if (httpResponse?.isSuccess == true && response != null) {
                val lastActivityTime = response.updateTime
                // For example, stored 100 and server 120 gives changed = true. A null server time
                // gives false, so a missing time never overwrites the stored value.
                val changed = lastActivityTime != null && contact.lastActivityTime != lastActivityTime
                onSuccess?.invoke(response, changed)
                if (changed && lastActivityTime != null) {
                    friendContactStore.updateLastActivity(
                        request.userId,
                        lastActivityTime
                    )
                }

            }
        } catch (e: Exception) {
            onFail?.invoke(e)
            // Exceptions are passed to onFail and also logged at debug level; nothing is rethrown.
            Logger2.d(e)
        }
    }

    /**
     * Gives the first contact from the merged lookup, or null when the lookup finds nothing.
     */
    fun getContact(userId: Long): Contact? {
        val payload =
            getContacts(GetContactListRequest(listOf(userId), null, true, false, null, false, 1))
        return payload.getOrNull(0)
    }

    /**
     * A record the device module does not know about can still appear, because unmatched stored
     * friends are appended later. The order of results is merged device entries first, then
     * store-only friends.
     */
    fun getContacts(request: GetContactListRequest): List<Contact> {
        // sdk手机联系人
        var sdkFriendContacts =
            SDKContactModule.getInstance().getContacts(
                GetContactsRequest(
                    request.userIds,
                    request.hasUserId,
                    request.phoneNumbers,
                    request.hasPhone
                )
            )
        // db 好友列表联系人
        var userIdList: List<DBFriend> = emptyList()
        val friendContactList = mutableListOf<ContactInfo>()
        val enableMasking = FriendFeatureEnabled.isFriendsContactListEnabled()
        // When the request carries any filter, the store is queried with the request's own
        // criteria. Otherwise the store is loaded only for user ids found in the device records.
        if (request.userIds != null || request.hasUserId || request.relations != null
            || request.hasPhone || request.phoneNumbers != null
        ) {
            var dbSearchHit =
                friendContactStore.getContacts(
                    request.userIds,
                    request.hasUserId,
                    request.relations
                )
            // When both sources are empty, this returns at once, before any filtering.
            if (dbSearchHit.isEmpty() && sdkFriendContacts.isEmpty()) {
                return emptyList()
            }

            // The store found nothing for the request, so it is queried again using the user ids
            // carried by the device records. The relations filter still applies to this second
            // query.
            if (dbSearchHit.isEmpty() && sdkFriendContacts.isNotEmpty()) {

                val sdkSearchedUserIds =
                    sdkFriendContacts.mapNotNull { it.userId?.toLong() }
                if (sdkSearchedUserIds.isNotEmpty()) {
                    dbSearchHit = friendContactStore.getContacts(
                        sdkSearchedUserIds,
                        request.hasUserId,
                        request.relations
                    )
                }
            }
            // The reverse fill-in: the device module is queried again with the user ids the store
            // returned. The request's phone filters are still passed along.
            if (dbSearchHit.isNotEmpty() && sdkFriendContacts.isEmpty()) {
                val dbSearchUserIds = dbSearchHit.map { it.userId }
                sdkFriendContacts = SDKContactModule.getInstance().getContacts(
                    GetContactsRequest(
                        dbSearchUserIds,
                        request.hasUserId,
                        request.phoneNumbers,
                        request.hasPhone
                    )
                )
            }
            userIdList = dbSearchHit

        } else if (sdkFriendContacts.isNotEmpty()) {
            val ids = recordUserIds(sdkFriendContacts)
            if (ids.isNotEmpty()) {
                val allFriendContacts =
                    friendContactStore.getContacts(ids, request.hasUserId, request.relations)
                userIdList = allFriendContacts
            }
        }
        // If the store returns two rows with the same userId, associateBy keeps the last one.
        var userIdMap = userIdList.associateBy { it.userId }.toMutableMap()
        val justMatchedUserId = mutableSetOf<Long>()
        // A record with no userId, or with no matching stored friend, becomes a device-only entry.
        // A matched record, for example device userId 7 with stored friend 7, becomes one merged
        // entry and is marked in justMatchedUserId.
        for (ele in sdkFriendContacts) {
            val theUserId = ele.userId
            if (theUserId == null) {
                friendContactList.add(ele.toContactInfo())
                continue
            }
            val theToUserAllInfo = userIdMap[theUserId]
            if (theToUserAllInfo == null) {
                friendContactList.add(ele.toContactInfo())
                continue
            }
            // Profile fields come from the stored friend, while the name and account come from the
            // device record. isMasked is true only when the row is masked and the contact list
            // feature is on. isSeller and isPhonePrivate are decoded from the stored 1 and "ON"
            // values.
            val contactInfo = ContactInfo(
                userId = theToUserAllInfo.userId,
                userName = theToUserAllInfo.userName,
                shopName = theToUserAllInfo.shopName,
                portrait = theToUserAllInfo.portrait,
                contactName = ele.displayName,
                phoneNumber = ele.account,
                relationType = theToUserAllInfo.relation,
                chatCounter = theToUserAllInfo.chatCounter,
                lastActivityTime = theToUserAllInfo.lastActivityTime,
                isSeller = theToUserAllInfo.isSeller == 1,
                isPhonePrivate = theToUserAllInfo.privacyPhone == "ON",
                isMasked = theToUserAllInfo.isMasked && enableMasking,
                accountType = ele.accountType
            )
            friendContactList.add(contactInfo)
            justMatchedUserId.add(theUserId)
        }
        // Removing matched ids leaves only stored friends that no device record referenced. Two
        // device records with the same userId both merge, because lookups happen before any
        // removal.
        if (justMatchedUserId.isNotEmpty()) {
            var reducePayload = userIdMap
            justMatchedUserId.forEach {
                reducePayload.remove(it)
            }
            userIdMap = reducePayload
        }
        // Leftover friends keep the masking rule through toContactInfo(enableMasking).
        if (userIdMap.isNotEmpty()) {
            // 只找到好友contact,没有找到手机联系人信息
            userIdMap.forEach { (_, dbFriendDetail) ->
                val friendContactInfo = dbFriendDetail.toContactInfo(enableMasking)
                friendContactList.add(friendContactInfo)
            }
        }
        return getFinalContactList(request, friendContactList)
    }

    /**
     * The relations filter is checked first; for example, relations [3] rejects an entry with
     * relationType 1. A phone number filter then needs an exact match on an account of phone type
     * 1, and hasPhone alone needs only that account type.
     */
    private fun matchesRequest(
        request: GetContactListRequest,
        info: ContactInfo
    ): Boolean {
        if (!request.relations.isNullOrEmpty() && !request.relations!!.contains(info.relationType)) {
            return false
        }
        return if (!request.phoneNumbers.isNullOrEmpty()) {
            info.phoneNumber.isNullOrEmpty().not() &&
                info.accountType == ACCOUNT_PHONE_TYPE &&
                request.phoneNumbers!!.contains(info.phoneNumber)
        } else if (request.hasPhone) {
            info.accountType == ACCOUNT_PHONE_TYPE
        } else {
            true
        }
    }

    /**
     * Keeps the input order and converts only the entries that pass matchesRequest.
     */
    private fun filterResult(
        request: GetContactListRequest,
        list: List<ContactInfo>
    ): List<Contact> {
        val filter = mutableListOf<ContactInfo>()
        for (ele in list) {
            if (matchesRequest(request, ele)) {
                filter.add(ele)
            }
        }
        val finalResult: MutableList<Contact> = mutableListOf<Contact>()
        filter.forEach {
            finalResult.add(it.toContact())
        }
        return finalResult
    }

    /**
     * Filtering happens before sorting and truncation, so the limit counts only matching entries.
     */
    private fun getFinalContactList(
        request: GetContactListRequest,
        list: List<ContactInfo>
    ): List<Contact> {
        val filterList = filterResult(request, list)
        var finalList = filterList
        if (request.frequent) {
            // 根据经常发送消息人数排序
            val mutableList = finalList.toMutableList()
            if (mutableList.size > 1) {
                // sortByDescending is stable, so entries with the same chat counter keep their
                // merge order.
                mutableList.sortByDescending { it.chatCounter }
            }
            finalList = mutableList
        }
        // A limit of zero or less means no limit. With five entries and a limit of 2, the first
        // two after any sort are returned.
        if (request.limit > 0) {
            finalList = finalList.take(request.limit)
        }
        return finalList
    }

    /**
     * The instance lock is held through every network call, so a second refresh waits until all
     * chunks of the first one finish.
     */
    @Synchronized
    private fun refreshFriendInfoInternal(
        originalRequest: UserIdListRequest,
        callback: RefreshFriendInfoCallback?,
        sourceType: Int
    ) {
        AppLogger.e(
            "DecoupleFriend",
            "call refreshFriendInfoInternal, sourceType:$sourceType"
        )
        // When all three feature flags are off, this returns without calling the callback.
        if (!FriendFeatureEnabled.isFriendsContactListEnabled()
            && !FriendFeatureEnabled.isFriendsStatusEnabled()
            && !FriendFeatureEnabled.isFriendsChatBannerEnabled()
        ) {
            AppLogger.e("DecoupleFriend", "call refreshFriendInfoInternal, return")
            return
        }
        // A null id list does nothing and calls no callback. The callback fires once per chunk, so
        // 450 ids give up to three calls, which may mix successes and errors.
        originalRequest.userIdList?.chunked(200)
            ?.forEach { it ->
                val request = UserIdListRequest(userIdList = it)
                try {
                    val result = PhoneContactFriendService.INSTANCE.getUserInfo(request)
                    val userList = result?.data?.userList
                    // A null list reports the server's error message for this chunk only; the loop
                    // then moves on to the next chunk.
                    if (userList == null) {
                        callback?.onRefreshFriendInfoError(result?.errorMsg)
                        return@forEach
                    }


                    // db存储
                    val arrayList = buildFriends(userList)
                    // Only the store matching sourceType receives the rows. The logging loops run
                    // afterwards and do not affect what is stored.
                    when (sourceType) {
                        SOURCE_PHONEBOOK -> {
                            friendContactStore.addOrUpdateContact(arrayList)
                            for (e in arrayList) {
                                AppLogger.e(
                                    "DecoupleFriend",
                                    "SOURCE_PHONEBOOK: $e"
                                )
                            }
                        }
                        SOURCE_FACEBOOK -> {
                            facebookStore?.addOrUpdateFBContactsFromFriends(arrayList)
                            for (e in arrayList) {
                                AppLogger.e(
                                    "DecoupleFriend",
                                    "SOURCE_FACEBOOK: $e"
                                )
                            }
                        }
                        SOURCE_SHOPEE_FRIEND -> {
                            shopeeFriendStore?.updateShopeeFriends(arrayList)
                            for (e in arrayList) {
                                AppLogger.e(
                                    "DecoupleFriend",
                                    "SOURCE_SHOPEE_FRIEND: $e"
                                )
                            }
                        }
                    }
                    // Success is reported even when buildFriends dropped every entry.
                    callback?.onRefreshFriendInfoSuccess()
                } catch (e: Exception) {
                    AppLogger.e("DecoupleFriend", "getUserInfo response exception:${e.message}")
                    AppLogger.reportError(e.message ?: "")
                    callback?.onRefreshFriendInfoError(e.message)
                }
            }
    }

    fun updateFriendChatCounter(userId: Long) {
        friendContactStore.updateChatCounter(userId)
    }

    /**
     * Entries that are null, or that have a null user info or user id, are dropped without error.
     * relationType defaults to 0, the seller flag is stored as 1 or 0, and a null masked flag
     * becomes false.
     */
    private fun buildFriends(userList: List<FriendUser?>): ArrayList<DBFriend> {
        val arrayList = ArrayList<DBFriend>()
        userList.forEach {
            val userInfo = it?.userInfo ?: return@forEach
            val userId = userInfo.userId ?: return@forEach
            val shopInfo = it?.shopInfo
            arrayList.add(
                DBFriend(
                    userId,
                    userInfo.userName,
                    shopInfo?.shopName,
                    userInfo.portrait,
                    null,
                    it?.relationType ?: 0,
                    0,
                    0,
                    if (userInfo.isSeller == true) 1 else 0,
                    userInfo.phonePrivacy,
                    if (userInfo.isMasked == true) true else false
                )
            )
        }
        return arrayList
    }

    /**
     * Device records without a user id are left out, so an empty result means no record can be
     * looked up in the store.
     */
    private fun recordUserIds(records: List<ContactRecord>) =
        records.mapNotNull { it.userId }.toMutableList()
}
