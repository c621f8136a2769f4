package com.dalveren.friends.bridge.rn

import com.dalveren.friendcommon.bridge.bean.AddContactResponse
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.ResultListener
import com.dalveren.friends.bridge.ContactFriendManager
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.bridge.bean.GetFBContactListResponse
import com.dalveren.friends.bridge.bean.GetNewFriendsResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetSettingResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UpdateSettingRequest
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sz.bizcommon.AppContext

/*
 * The React Native ContactManager's adapters: each hands a ContactFriendManager result to the
 * module's promise as a success or error DataResponse.
 */

private fun contactFriendManager(): ContactFriendManager =
    FriendsModule.getInstance(AppContext.context).contactFriendManager

/** A plain acknowledgement to the promise. */
private class AckListener(
    private val promiseResolver: PromiseResolver<DataResponse<Jsonable>>
) : ResultListener<String> {
    override fun onSuccess(result: String?) {
        promiseResolver.resolve(DataResponse.success())
    }

    override fun onFailed(message: String) {
        promiseResolver.resolve(DataResponse.error(message))
    }
}

/** A contact sync's outcome to the promise. */
class SyncContactsCallback(
    private val promiseResolver: PromiseResolver<DataResponse<Jsonable>>
) : ContactAddListener {
    override fun onSyncContactSuccess() {
        promiseResolver.resolve(DataResponse.success())
    }

    override fun onSyncContactError(msg: String?) {
        promiseResolver.resolve(DataResponse.error(msg ?: ""))
    }
}

/** A Shopee friends sync's outcome to the promise. */
class SyncShopeeFriendsCallback(
    private val promiseResolver: PromiseResolver<DataResponse<Jsonable>>
) : ContactAddListener {
    override fun onSyncContactSuccess() {
        promiseResolver.resolve(DataResponse.success())
    }

    override fun onSyncContactError(msg: String?) {
        promiseResolver.resolve(DataResponse.error(msg ?: ""))
    }
}

class GetNewShopeeFriendsCallback(
    private val promiseResolver: PromiseResolver<DataResponse<GetNewFriendsResponse>>
) : ResultListener<GetNewFriendsResponse> {
    override fun onSuccess(result: GetNewFriendsResponse?) {
        promiseResolver.resolve(DataResponse.success(result ?: GetNewFriendsResponse(emptyList())))
    }

    override fun onFailed(message: String) {
        promiseResolver.resolve(DataResponse.error(message))
    }
}

class ClearNewShopeeFriendsCallback(
    private val promiseResolver: PromiseResolver<DataResponse<Jsonable>>
) : ResultListener<String> by AckListener(promiseResolver)

/** Deletes a Shopee friend; runs on the secondary executor. */
class DeleteShopeeFriendRunnable(
    private val request: DeleteFriendRequest,
    private val promiseResolver: PromiseResolver<DataResponse<Jsonable>>
) : () -> Unit {
    override fun invoke() {
        contactFriendManager().deleteShopeeFriend(request, AckListener(promiseResolver))
    }
}

class BlockShopeeFriendsRunnable(
    private val request: BlockFriendsRequest,
    private val promiseResolver: PromiseResolver<DataResponse<Jsonable>>
) : Runnable {
    override fun run() {
        contactFriendManager().blockShopeeFriends(request, AckListener(promiseResolver))
    }
}

class UpdateSettingRunnable(
    private val request: UpdateSettingRequest,
    private val promiseResolver: PromiseResolver<DataResponse<Jsonable>>
) : Runnable {
    override fun run() {
        contactFriendManager().updateSetting(request, AckListener(promiseResolver))
    }
}

class GetSettingRunnable(
    private val promiseResolver: PromiseResolver<DataResponse<GetSettingResponse>>
) : Runnable {
    override fun run() {
        contactFriendManager().getSetting(object : ResultListener<GetSettingResponse> {
            override fun onSuccess(result: GetSettingResponse?) {
                promiseResolver.resolve(
                    if (result != null) DataResponse.success(result) else DataResponse.error("no setting")
                )
            }

            override fun onFailed(message: String) {
                promiseResolver.resolve(DataResponse.error(message))
            }
        })
    }
}

class GetFBContactsRunnable(
    private val request: GetFBContactListRequest,
    private val promiseResolver: PromiseResolver<DataResponse<GetFBContactListResponse>>
) : Runnable {
    override fun run() {
        try {
            val contacts = contactFriendManager().getFBContacts(request)
            promiseResolver.resolve(DataResponse.success(GetFBContactListResponse(contacts)))
        } catch (e: Exception) {
            promiseResolver.resolve(DataResponse.error(e.message ?: ""))
        }
    }
}

/** The outcome of adding a contact through the phone's editor, to the promise. */
class AddContactCallback(
    private val promiseResolver: PromiseResolver<DataResponse<AddContactResponse>>
) : ContactAddListener {
    override fun onSyncContactSuccess() {
        promiseResolver.resolve(DataResponse.success(AddContactResponse()))
    }

    override fun onSyncContactError(msg: String?) {
        promiseResolver.resolve(DataResponse.error(msg ?: ""))
    }
}
