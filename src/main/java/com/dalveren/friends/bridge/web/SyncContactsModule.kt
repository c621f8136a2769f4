/*
 * Answers the web bridge's "syncContacts" call by handing the request to the friends module's
 * contact manager, then sends back a success or error BridgeResponse. When FriendsModule has not
 * been set up yet, it answers at once with an error.
 */
package com.dalveren.friends.bridge.web

import android.content.Context
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.bean.SyncContactRequest
import com.dalveren.navigator.Jsonable
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResponse

class SyncContactsModule(context: Context) :
        BridgeModule<SyncContactRequest, BridgeResponse<Jsonable>>(
                context, SyncContactRequest::class.java, BridgeResponse::class.java as Class<BridgeResponse<Jsonable>>) {

    /**
     * The web side reaches this module by this exact name, so renaming it cuts off existing
     * callers.
     */
    override fun getModuleName(): String = "syncContacts"

    override fun onBridgeCalled(request: SyncContactRequest?) {
        if (request != null) {
            // hasInit is checked before getInstance, so the manager is only fetched once the
            // module exists.
            if (FriendsModule.hasInit()) {
                FriendsModule.getInstance(AppContext.context).contactFriendManager.syncContacts(request,
                    object : ContactAddListener {
                        override fun onSyncContactSuccess() {
                            sendResponse(BridgeResponse.ofSuccess())
                        }

                        override fun onSyncContactError(msg: String?) {
                            // A null message becomes an empty string, so the error response always
                            // carries a String.
                            sendResponse(BridgeResponse.ofError(msg ?: ""))
                        }
                    })
            } else {
                sendResponse(BridgeResponse.ofError("FriendsModule has not been created yet"))
            }
        }
    }
}
