package com.dalveren.friends.bridge.web

import android.content.Context
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.bean.GetContactListResponse
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse
import org.androidannotations.api.BackgroundExecutor

/**
 * Web bridge handler registered as "getContactList": answers with the user's contact friends that
 * match the request, read off the calling thread.
 */
class GetContactListModule(context: Context) :
        BridgeModule<GetContactListRequest, BridgeResponse<GetContactListResponse>>(
                context, GetContactListRequest::class.java,
                BridgeResponse::class.java as Class<BridgeResponse<GetContactListResponse>>) {

    override fun getModuleName(): String = "getContactList"

    override fun onBridgeCalled(request: GetContactListRequest?) {
        if (request == null) return
        if (!FriendsModule.hasInit()) {
            sendResponse(BridgeResponse.ofError("FriendsModule has not been created yet"))
            return
        }
        BackgroundExecutor.execute({
            val contacts = FriendsModule.getInstance(AppContext.context).contactFriendManager.getContactList(request)
            sendResponse(BridgeResponse.ofSuccessData(GetContactListResponse(contacts.orEmpty())))
        }, 0L)
    }
}
