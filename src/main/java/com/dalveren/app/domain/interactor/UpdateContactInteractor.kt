/*
 * Sends one contact-list update to the server and mirrors the outcome locally. The stored request
 * yields at most one add call and one delete call, which run synchronously in that order. If
 * either fails, the error is reported and the method stops before any local change. On success,
 * skipped contacts are dropped from the upload lists and the rest are marked uploaded. Removed
 * contacts are deleted from the contact store, matched users update the friend state, and status
 * events carrying this instance's tag are posted.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.contact.AddEmailContactListRequest
import com.dalveren.app.network.http.data.contact.AddFacebookContactListRequest
import com.dalveren.app.network.http.data.contact.AddPhoneContactListRequest
import com.dalveren.app.network.http.data.contact.BaseAddContactListResponse
import com.dalveren.app.network.http.data.contact.BaseDeleteContactListResponse
import com.dalveren.app.network.http.data.contact.DeleteAllContactsRequest
import com.dalveren.app.network.http.data.contact.DeleteEmailContactListRequest
import com.dalveren.app.network.http.data.contact.DeleteFacebookContactListRequest
import com.dalveren.app.network.http.data.contact.DeletePhoneContactListRequest
import com.dalveren.app.network.http.data.contact.SkippedContact
import com.dalveren.app.network.http.data.contact.UpdateContactRequest
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.friends.ContactResultInfo
import com.dalveren.app.util.friends.FriendsManager
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.friendcommon.external.module.ShopeeContactInfo
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import retrofit2.Call
import java.util.UUID

class UpdateContactInteractor(private val dataEventBus: EventBus): BaseInteractor(dataEventBus) {

  private val apiService by lazy { ShopeeApplication.get().component.contactApi() }
  private val dataStore by lazy { ShopeeApplication.get().component.getDataStoreComponent() }
  private val friendRelationService by lazy { ShopeeApplication.get().component.friendInfoInteractor }
  private val userInfo by lazy { ShopeeApplication.get().component.userInfo }
  private val contactStore by lazy { ShopeeApplication.get().component.shopeeContactStore }

  /**
   * Lazy, so the random tag is fixed on first read and reused for every event and friend-info
   * request from this instance, letting listeners match results to this run.
   */
  private val requestTag by lazy { "UpdateContactInteractor_${UUID.randomUUID()}" }

  /**
   * Read by both onExecute and handleError, so it must be assigned through submitRequest or
   * setRequest before either runs.
   */
  private lateinit var updateRequest: UpdateContactRequest

  override fun getName(): String = "UpdateContactInteractor"

  override fun onExecute() {
    val addCall: Call<BaseAddContactListResponse>?
    val deleteCall: Call<BaseDeleteContactListResponse>?
    updateRequest.run {
      // Only the first non-empty list in phone, email, Facebook order is sent. For example, with
      // both phone and email entries present, only the phones go to the server.
      addCall = when {
        this.addPhoneList.isNullOrEmpty().not() -> apiService.addPhoneContacts(AddPhoneContactListRequest(this.addPhoneList!!))
        this.addEmailList.isNullOrEmpty().not() -> apiService.addEmailContacts(AddEmailContactListRequest(this.addEmailList!!))
        this.addFacebookList.isNullOrEmpty().not() -> apiService.addFacebookContacts(AddFacebookContactListRequest(this.addFacebookList!!))
        else -> null
      }

      // Uses the same precedence as the add call; clearAllContacts is honoured only when every
      // remove list is null or empty.
      deleteCall = when {
        this.removePhoneList.isNullOrEmpty().not() -> apiService.deletePhoneContacts(DeletePhoneContactListRequest(this.removePhoneList!!))
        this.removeEmailList.isNullOrEmpty().not() -> apiService.deleteEmailContacts(DeleteEmailContactListRequest(this.removeEmailList!!))
        this.removeFacebookList.isNullOrEmpty().not() -> apiService.deleteFacebookContacts(DeleteFacebookContactListRequest(this.removeFacebookList!!))
        this.clearAllContacts == true -> apiService.deleteAllContacts(DeleteAllContactsRequest(4))
        else -> null
      }
    }

    var shopeeContacts = listOf<ShopeeContactInfo>()
    var skipContacts = listOf<SkippedContact>()
    // Retrofit's execute blocks the current thread. The add response runs first, so a failure
    // there means the delete call is never sent. A failure is either checkSuccess returning false
    // or a non-2xx HTTP status.
    addCall?.execute()?.run {
      val responseData = body()
      if (!checkSuccess(responseData) || !isSuccessful) {
        handleError(responseData)
        return
      }

      // A null body or data leaves both lists empty, which skips the skipped-contact filtering and
      // the matched-user branch below.
      skipContacts = responseData?.data?.skippedContacts ?: listOf()
      shopeeContacts = responseData?.data?.shopeeContacts ?: listOf()
    }
    deleteCall?.execute()?.run {
      val responseData = body()
      if (!checkSuccess(responseData) || !isSuccessful) {
        handleError(responseData)
        return
      }
    }
    // Copied into mutable lists so skipped entries can be removed without touching the lists held
    // in updateRequest.
    val addPhoneList = updateRequest.addPhoneList?.toMutableList()
    val addEmailList = updateRequest.addEmailList?.toMutableList()
    val addLineList = updateRequest.addFacebookList?.toMutableList()
    val removePhoneList = updateRequest.removePhoneList
    val removeEmailList = updateRequest.removeEmailList
    val removeLineList = updateRequest.removeFacebookList

    // Holds "account_accType" keys of skipped contacts, so those contacts are later excluded from
    // the userId update.
    val set: MutableSet<String> = mutableSetOf()

    if (skipContacts.isNotEmpty()) {
      for (contact in skipContacts) {
        if (contact.accType != null && contact.account != null) {
          set.add("${contact.account}_${contact.accType}")
        }
        // Only the first entry whose key equals the skipped account is removed from each list. A
        // phone match ends the search for that contact. Otherwise both the email and Facebook
        // lists may lose an entry.
        if (addPhoneList != null) {
          val phoneIndex = addPhoneList.indexOfFirst {
            AppUtils.isStringEqual(it.key, contact.account)
          }
          if (phoneIndex > -1) {
            addPhoneList.removeAt(phoneIndex)
            continue
          }
        }
        if (addEmailList != null) {
          val emailIndex = addEmailList.indexOfFirst {
            AppUtils.isStringEqual(it.key, contact.account)
          }
          if (emailIndex > -1) {
            addEmailList.removeAt(emailIndex)
          }
        }
        if (addLineList != null) {
          val lineIndex = addLineList.indexOfFirst {
            AppUtils.isStringEqual(it.key, contact.account)
          }
          if (lineIndex > -1) {
            addLineList.removeAt(lineIndex)
          }
        }
      }

    }

    // source types: 1 phone, 2 facebook, 3 email
    if (!addPhoneList.isNullOrEmpty()) {
      // Only entries left after the skipped-contact filtering are marked uploaded.
      contactStore.setUploaded(addPhoneList, 1)
    }
    if (!addEmailList.isNullOrEmpty()) {
      contactStore.setUploaded(addEmailList, 3)
    }
    if (!addLineList.isNullOrEmpty()) {
      contactStore.setUploaded(addLineList, 2)
    }

    // Removal lists are applied as sent, without the skipped-contact filtering.
    if (!removePhoneList.isNullOrEmpty()) {
      contactStore.delete(removePhoneList, 1)
    }
    if (!removeEmailList.isNullOrEmpty()) {
      contactStore.delete(removeEmailList, 3)
    }
    if (!removeLineList.isNullOrEmpty()) {
      contactStore.delete(removeLineList, 2)
    }
 
    if (shopeeContacts.isNotEmpty()) {
      // added new or existing members
      val userIds = mutableListOf<Long>()
      // existing phone contacts whose friend info gets refreshed
      val userIdsToRefresh = mutableListOf<Long>()
      // real to anonymous id members
      val userIdsR2A = mutableListOf<Long>()
      // real to anonymous id members from phone contacts
      val phoneUserIdsR2A = mutableListOf<Long>()

      for (contact in shopeeContacts) {

        val account = contact.account
        val uid = contact.userId
        // Entries without an account or userId are left out of every id list here.
        if (account.isNullOrEmpty() || uid == null) {
          continue
        }
        // Read before updateUserId runs below, so the old userId is still available for removing
        // friends that turned anonymous.
        val oldContact = contactStore.getContact(account)
        // The old stored userId is used because the new one is 0. With no stored contact there is
        // nothing to remove.
        if (uid == 0L) { // from real to anonymous id
          if (oldContact != null) {
            if (oldContact.sourceType == 1) {
              phoneUserIdsR2A.add(oldContact.userId)
            }
            userIdsR2A.add(oldContact.userId)
          }
          continue
        }
        // Phone-sourced contacts already in the store are also queued for the background
        // friend-info refresh.
        if (oldContact != null && oldContact.sourceType == 1) {
          userIdsToRefresh.add(uid)
        }
        userIds.add(uid)
      }

      // Keeps contacts with an account, type and userId whose key was not marked skipped. Entries
      // with userId 0 pass too, so the store records them as 0.
      val contactsToUpdateUserId = shopeeContacts
          .filter { it.account != null && it.accType != null && it.userId != null }
          .filter { "${it.account}_${it.accType}" !in set }

      val friendsManager = FriendsManager
      friendsManager.deleteFriends2(userIdsR2A)
      // The cached flag picks the newer relation service or the older friends module for removing
      // friends that turned anonymous.
      if (friendsManager.isNewFriendSdkEnabledCached()) {
        friendsManager.getRelationService()?.deleteFBContacts(phoneUserIdsR2A)
      } else {
        friendsManager.getFriendsModule().deleteFBContacts(phoneUserIdsR2A)
      }
      contactStore.updateUserId(contactsToUpdateUserId)

      if (friendsManager.isNewFriendSdkEnabledCached()) {
        // Requests friend info for every non-anonymous matched user under this instance's tag.
        friendsManager.getFriendInfoProcess(requestTag, userIds, null)
      } else {
        friendRelationService.setUserIds(requestTag, userIds)
      }
      // Queued on BackgroundExecutor with no delay, so the refresh does not block this execution.
      UploadedContactsRunnable(userIdsToRefresh)
          .run { org.androidannotations.api.BackgroundExecutor.execute(this, 0L) }
    } else {
      // With no matched contacts there is nothing to look up, so success is signalled directly
      // with the tag.
      val friendsManager = FriendsManager
      if (friendsManager.isNewFriendSdkEnabledCached()) {
        friendsManager.getStatusService()?.notifyUpdateContactSucceed(requestTag)
      } else {
        dataEventBus.events().updateContactEvent.run {
          data = requestTag
          post()
        }
      }
    }

    // Reached on every successful path. forceUpdateRelationEvent is posted in both branches, and
    // the status service is also notified when the newer SDK is enabled.
    val totalContacts = updateRequest.totalContacts
    val friendsManager = FriendsManager
    if (friendsManager.isNewFriendSdkEnabledCached()) {
      friendsManager.getStatusService()?.notifyForceUpdateRelation(requestTag)
      dataEventBus.events().forceUpdateRelationEvent.run {
        data = ContactResultInfo(requestTag, totalContacts, false)
        post()
      }
    } else {
      dataEventBus.events().forceUpdateRelationEvent.run {
        data = ContactResultInfo(requestTag, totalContacts, false)
        post()
      }
    }

  }

  /**
   * Refreshes friend info for the given user ids, then syncs friends when account-based contacts
   * are enabled.
   */
  class UploadedContactsRunnable internal constructor(private val list: List<Long>) : Runnable {

    /**
     * Both callbacks are empty, so the refresh result is discarded.
     */
    private class RefreshFriendInfoCallback : com.dalveren.friendcommon.RefreshFriendInfoCallback {

      override fun onRefreshFriendInfoSuccess() {
      }

      override fun onRefreshFriendInfoError(errMsg: String?) {
      }
    }

    override fun run() {
      val friendsManager = FriendsManager
      friendsManager.refreshFriendInfo(UserIdListRequest(list), RefreshFriendInfoCallback(), 2)
      if (friendsManager.isFriendsContactsByAccountEnabled2()) {
        friendsManager.syncShopeeFriends2()
      }
    }
  }

  /**
   * This stores the request and starts execution. setRequest only stores it. onExecute needs
   * one of them first, or the lateinit access throws.
   */
  fun submitRequest(request: UpdateContactRequest) {
    updateRequest = request
    execute()
  }

  /**
   * A null response posts nothing, and onExecute still returns, so listeners get no success or
   * error event for that run.
   */
  private fun handleError(responseData: BaseResponse?) {
    if (responseData == null) return
    val contactResultInfo = ContactResultInfo(requestTag, updateRequest.totalContacts, false)
    val responseDetailData =
        ResponseDetailData(responseData.errorCode, responseData.errorMsg,
            contactResultInfo)
    val friendsManager = FriendsManager
    if (friendsManager.isNewFriendSdkEnabledCached()) {
      friendsManager.getStatusService()?.notifyUpdateContactError(requestTag, responseData.errorMsg)
      dataEventBus.events().updateContactErrorEvent.run {
        data = responseDetailData
        post()
      }
    } else {
      dataEventBus.events().updateContactErrorEvent.run {
        data = responseDetailData
        post()
      }
    }
  }

  /**
   * Success means the body says so, or it carries error code 3. That code stores a per-user flag
   * first, and then the update continues normally.
   */
  private fun checkSuccess(responseData: BaseResponse?): Boolean {
    if (responseData == null) return false
    if (responseData.isSuccess) return true
    // error code 3: upload limit reached; remembered per user and treated as success
    if (responseData.errorCode == 3) {
      dataStore.provider.put("CONTACT_LIST_UPLOAD_CONTACT_LIMIT_ERROR_${userInfo.userId}", "true", false)
      return true
    }
    return false
  }

  /**
   * Unlike submitRequest, this does not start execution.
   */
  fun setRequest(request: UpdateContactRequest) {
    updateRequest = request
  }
}
