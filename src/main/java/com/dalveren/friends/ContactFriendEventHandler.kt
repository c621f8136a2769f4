/*
 * Reports to a registered listener, once, whether a whole contact-sync request succeeded or
 * failed. addListener registers the listener under a request id. onStartUpdatingContacts then
 * records the request's sub-request ids in requestMap and maps each back to its parent in
 * reverseRequestMap. Later per-sub-request callbacks use up those entries until the last success
 * or the first error notifies the listener. Separately, a force-update run keeps its own list of
 * pending ids and calls FriendRelationUpdateService.process once that list is empty.
 */
package com.dalveren.friends

import com.dalveren.friends.relation.phone_contact_relation.service.FriendRelationUpdateService
import com.dalveren.sdk.SdkManager
import com.dalveren.sdk.modules.app.contact.ContactAddListener
import com.dalveren.sz.bizcommon.logger.AppLogger

object ContactFriendEventHandler {
    private var listenerMap: MutableMap<String, ContactAddListener?> =
        HashMap()
    private var requestMap: MutableMap<String, List<String>> =
        HashMap()
    /**
     * Maps each sub-request id back to its parent request id, the inverse of requestMap.
     */
    private var reverseRequestMap: MutableMap<String, String> =
        HashMap()

    /**
     * 如果是强制刷新好友列表则保存在这个list里面,全部请求完成后做好友列表的刷新
     */
    private val requestForceUpdateRelation: MutableList<String> = ArrayList()

    private fun onSubRequestError(subRequestId: String?, errorMsg: String?) {
        val requestId = reverseRequestMap.remove(subRequestId)
        if (requestId != null) {
            val listener = removeListener(requestId)
            // The first failing sub-request ends the whole request. The listener gets the error,
            // and the sibling sub-requests lose their mappings, so their later callbacks find no
            // parent and do nothing.
            listener?.onSyncContactError(errorMsg)
            val subRequests = requestMap.remove(requestId)
            if (subRequests != null) {
                for (subRequest in subRequests) {
                    reverseRequestMap.remove(subRequest)
                }
            }
        }
    }

    /**
     * The listener is removed when the last pending sub-request succeeds, so it is told once,
     * after no other sub-requests remain in requestMap.
     */
    private fun onSubRequestSuccess(subRequestId: String?) {
        val requestId = reverseRequestMap.remove(subRequestId)
        if (requestId != null) {
            val subRequests = requestMap[requestId]
            if (subRequests != null) {
                (subRequests as MutableList<String>).remove(subRequestId)
                if (subRequests.isEmpty()) {
                    requestMap.remove(requestId)
                    val listener = removeListener(requestId)
                    listener?.onSyncContactSuccess()
                }
            }
        }
    }

    private fun removeListener(requestId: String?): ContactAddListener? {
        return if (requestId == null) {
            null
        } else listenerMap.remove(requestId)
    }

    fun addListener(
        requestId: String,
        listener: ContactAddListener?
    ) {
        if (listener == null) return
        listenerMap[requestId] = listener
    }

    fun handleForceUpdateRelation(requestId: String?) {
        if (requestId == null) return
        // process runs only when the list becomes empty. With pending [a,b], a leaves [b], and b
        // leaves [] and triggers it. Calls on an already empty list, or with an unknown id, do
        // nothing.
        if (requestForceUpdateRelation.isEmpty()) return
        requestForceUpdateRelation.remove(requestId)
        if (requestForceUpdateRelation.isEmpty()) {
            FriendRelationUpdateService.process()
        }
    }

    fun onGetContactInteractorDone(requestId: String?) {
        val listener = removeListener(requestId)
        if (listener != null) AppLogger.e(
            "DecoupleFriend",
            "onGetContactInteractorDone listener is not null, call onSyncContactSuccess, and requestId:$requestId"
        )
        listener?.onSyncContactSuccess()
    }

    fun onGetContactInteractorError(requestId: String?, msg: String) {
        val listener = removeListener(requestId)
        if (listener != null) AppLogger.e(
            "DecoupleFriend",
            "onGetContactInteractorDone listener is not null, call onSyncContactError, and requestId:$requestId"
        )
        listener?.onSyncContactError(msg)
        // The SDK contact module's registry can hold its own callback under the same id;
        // removeCallback returns it so it also gets the error.
        SdkManager.instance.appContactModule.listenerRegistry.removeCallback(requestId)?.onSyncContactError(msg)
    }

    fun onResponseContactNoFriends(subRequestId: String?) {
        onSubRequestSuccess(subRequestId)
    }

    fun onResponseContactSuccess(requestId: String?) {
        handleForceUpdateRelation(requestId)
    }

    fun onStartUpdatingContacts(event: UpdateContactsStartEvent) {
        if (event.isForceUpdateRelation) {
            if (event.subRequestIds.isNotEmpty()) {
                requestForceUpdateRelation.clear()
                requestForceUpdateRelation.addAll(event.subRequestIds)
            }
        }
        // A null request id stops here, after the force-update list is set. Sub-requests are
        // tracked only if a listener was registered first; otherwise their callbacks find no
        // parent.
        val requestId = event.requestId?:return
        if (listenerMap.containsKey(requestId)) {
            requestMap[requestId] = event.subRequestIds
            for (subRequest in event.subRequestIds) {
                reverseRequestMap[subRequest] = requestId
            }
        }
    }

    fun onUpdateContactsBatchError(subRequestId: String?, errorMsg: String?) {
        onSubRequestError(subRequestId, errorMsg)
        handleForceUpdateRelation(subRequestId)
    }

    fun onUpdateFriendsSuccess(requestId: String?) {
        val listener = removeListener(requestId)
        if (listener != null) {
            listener.onSyncContactSuccess()
        } else {
            // The id is first treated as a whole request with its own listener; if none is
            // registered, it is handled as a single sub-request.
            onSubRequestSuccess(requestId)
        }
    }
}
