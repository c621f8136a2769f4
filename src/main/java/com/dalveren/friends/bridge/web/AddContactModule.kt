package com.dalveren.friends.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.friendcommon.bridge.bean.AddContactRequest
import com.dalveren.friends.FriendsModule
import com.dalveren.navigator.Jsonable
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse

/**
 * Web bridge handler registered as "addContact": opens the system contact editor filled with the
 * request's phone number and name, and answers once the contact was saved or the editor failed.
 */
class AddContactModule(context: Context) :
        BridgeModule<AddContactRequest, BridgeResponse<Jsonable>>(
                context, AddContactRequest::class.java, BridgeResponse::class.java as Class<BridgeResponse<Jsonable>>) {

    override fun getModuleName(): String = "addContact"

    override fun onBridgeCalled(request: AddContactRequest?) {
        if (request == null) return
        val activity = context as? Activity
        if (activity == null || !FriendsModule.hasInit()) {
            sendResponse(BridgeResponse.ofError("addContact needs an activity and FriendsModule"))
            return
        }
        FriendsModule.getInstance(AppContext.context).addContact(activity, request,
            object : ContactAddListener {
                override fun onSyncContactSuccess() {
                    sendResponse(BridgeResponse.ofSuccess())
                }

                override fun onSyncContactError(msg: String?) {
                    sendResponse(BridgeResponse.ofError(msg ?: ""))
                }
            })
    }
}
