/*
 * Bridges React Native calls into the friends module's contact manager and resolves each call's
 * promise with a DataResponse. Every method that takes a promise first checks that FriendsModule
 * has been initialised, and if it has not, resolves at once with an error. Past that check, each
 * method does one of three things: runs the work in an inline runnable on BackgroundExecutor,
 * hands it to a dedicated runnable class on an executor, or passes it to the contact manager with
 * a callback object that holds the resolver. onActivityResult forwards activity results to the
 * same manager's onAddContactResult.
 */
package com.dalveren.friends.bridge.rn

import android.app.Activity
import android.content.Intent

import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friendcommon.bridge.bean.AddContactResponse
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListRequest
import com.dalveren.friendcommon.bridge.bean.GetShopeeFriendListResponse
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.BlockFriendsRequest
import com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean.DeleteFriendRequest
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UserIdListRequest
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.bean.GetContactListResponse
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.bridge.bean.GetFBContactListResponse
import com.dalveren.friends.bridge.bean.GetNewFriendsResponse
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetSettingResponse
import com.dalveren.friends.relation.phone_contact_relation.net.bean.UpdateSettingRequest
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.bizcommon.concurrent.runOnSecondaryExecutor
import org.androidannotations.api.BackgroundExecutor

class ContactManagerHelper : BaseHelper() {

    companion object {
        const val TAG = "ContactManagerHelper"
    }

    /**
     * Reads contacts off the calling thread. The manager query, building the response and
     * resolving the promise all happen inside the runnable, so this method returns before the
     * promise is resolved.
     */
    fun getContactList(
        request: GetContactListRequest,
        promiseResolver: PromiseResolver<DataResponse<GetContactListResponse>>
    ) {
        AppLogger.log("DecoupleFriend", "call getContactList")
        // This guard must run before any FriendsModule.getInstance call; every method below
        // repeats the same check.
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }

        // Declared outside the runnable and assigned inside it. The !! on resolve holds because
        // the value is set two lines earlier on the same thread.
        var response: GetContactListResponse? = null
        // A delay of 0 asks BackgroundExecutor to run the task without waiting.
        BackgroundExecutor.execute(object : Runnable {
            override fun run() {
                AppLogger.log("DecoupleFriend", "call BackgroundExecutor getContactList")
                val contacts = FriendsModule.getInstance(AppContext.context).contactFriendManager.getContactList(request)
                // orEmpty turns a null result from the manager into an empty list, so a null
                // becomes contacts = [] rather than a null field.
                response = GetContactListResponse(contacts.orEmpty())
                AppLogger.log("DecoupleFriend","GetContactListResponse:" + response?.toJsonObject())
                promiseResolver.resolve(DataResponse.success(response!!))
            }
        }, 0)
    }

    /**
     * The manager runs the sync. SyncContactsCallback owns the resolver, so the promise is
     * resolved there, not in this method.
     */
    fun syncContacts(request: SyncContactRequest, promiseResolver: PromiseResolver<DataResponse<Jsonable>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        FriendsModule.getInstance(AppContext.context).contactFriendManager.syncContacts(
                request, SyncContactsCallback(promiseResolver)
        )
    }

    /**
     * The Activity is passed through to the manager along with the request, and AddContactCallback
     * receives the resolver. Activity results for this helper reach the manager through
     * onActivityResult below.
     */
    fun addContact(activity: Activity, request: AddContactRequest, promiseResolver: PromiseResolver<DataResponse<AddContactResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        FriendsModule.getInstance(AppContext.context).contactFriendManager.addContact(
                activity, request, AddContactCallback(promiseResolver)
        )
    }

    /**
     * Hands the user id list to the manager, and SyncShopeeFriendsCallback resolves the promise.
     */
    fun syncShopeeFriends(request: UserIdListRequest, promiseResolver: PromiseResolver<DataResponse<Jsonable>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        FriendsModule.getInstance(AppContext.context).contactFriendManager.syncShopeeFriends(
                request, SyncShopeeFriendsCallback(promiseResolver)
        )
    }

    /**
     * This runnable catches any Exception from the manager and resolves an error with its message.
     * If the message is null, it uses an empty string, so both paths resolve the promise.
     */
    fun getShopeeFriends(request: GetShopeeFriendListRequest, promiseResolver: PromiseResolver<DataResponse<GetShopeeFriendListResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute(object : Runnable {
            override fun run() {
                try {
                    val friends = FriendsModule.getInstance(AppContext.context).contactFriendManager.getShopeeFriends(request)
                    promiseResolver.resolve(DataResponse.success(GetShopeeFriendListResponse(friends)))
                } catch (e: Exception) {
                    AppLogger.logException(e, "ContactManagerHelper getShopeeFriends error")
                    promiseResolver.resolve(DataResponse.error(e.message ?: ""))
                }
            }
        }, 0)
    }

    /**
     * Uses runOnSecondaryExecutor rather than BackgroundExecutor. DeleteShopeeFriendRunnable
     * receives both the request and the resolver and resolves the promise itself.
     */
    fun deleteShopeeFriend(request: DeleteFriendRequest, promiseResolver: PromiseResolver<DataResponse<Jsonable>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        runOnSecondaryExecutor (DeleteShopeeFriendRunnable(request, promiseResolver))
    }

    /**
     * The update runs in UpdateSettingRunnable on BackgroundExecutor with no delay, and that
     * runnable owns the resolver.
     */
    fun updateSetting(request: UpdateSettingRequest, promiseResolver: PromiseResolver<DataResponse<Jsonable>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute(UpdateSettingRunnable(request, promiseResolver), 0)
    }

    /**
     * Takes no request. GetSettingRunnable fetches the setting on BackgroundExecutor and resolves
     * the promise.
     */
    fun getSetting(promiseResolver: PromiseResolver<DataResponse<GetSettingResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute(GetSettingRunnable(promiseResolver), 0)
    }

    /**
     * Takes no request either. GetNewShopeeFriendsCallback gets the resolver and completes the
     * promise when the manager calls it back.
     */
    fun getNewShopeeFriends(promiseResolver: PromiseResolver<DataResponse<GetNewFriendsResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        FriendsModule.getInstance(AppContext.context).contactFriendManager.getNewShopeeFriends(
                GetNewShopeeFriendsCallback(promiseResolver)
        )
    }

    /**
     * Blocking runs in BlockShopeeFriendsRunnable on BackgroundExecutor, which resolves the
     * promise.
     */
    fun blockShopeeFriends(request: BlockFriendsRequest, promiseResolver: PromiseResolver<DataResponse<Jsonable>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute(BlockShopeeFriendsRunnable(request, promiseResolver), 0)
    }

    /**
     * The manager clears the new-friend state, and ClearNewShopeeFriendsCallback resolves the
     * promise.
     */
    fun clearNewShopeeFriends(promiseResolver: PromiseResolver<DataResponse<Jsonable>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        FriendsModule.getInstance(AppContext.context).contactFriendManager.clearNewShopeeFriends(
                ClearNewShopeeFriendsCallback(promiseResolver)
        )
    }

    /**
     * GetFBContactsRunnable carries the request and resolver onto BackgroundExecutor and resolves
     * with the Facebook contact list.
     */
    fun getFBContacts(request: GetFBContactListRequest, promiseResolver: PromiseResolver<DataResponse<GetFBContactListResponse>>) {
        if (!FriendsModule.hasInit()) {
            promiseResolver.resolve(DataResponse.error("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute(GetFBContactsRunnable(request, promiseResolver), 0)
    }

    /**
     * There is no promise here, so an uninitialised module makes this return silently instead of
     * reporting an error.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (!FriendsModule.hasInit()) {
            return
        }
        FriendsModule.getInstance(AppContext.context).contactFriendManager.onAddContactResult(
                requestCode, resultCode, intent
        )
    }

}
