/*
 * Handles a folder-preview response. A missing or non-zero error code posts ACTION_LIST_LOAD_FAIL
 * on the network bus and stops. Otherwise each folder item records its latest action id for its
 * category, then either fetches that action's content or posts a trace event for the group or the
 * action.
 */
package com.dalveren.app.network.processors.action

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.database.orm.bean.DBActionContent
import com.dalveren.app.domain.interactor.noti.ActionGetContentInteractor
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview

class ActionFolderPreviewProcessor {

    class Dependencies(
        val eventBus: com.dalveren.app.util.EventBus,
        val actionIdStore: AbTestStore,
        val actionStore: ActionContentStore,
        val actionGetContentInteractor: ActionGetContentInteractor
    )

    fun processFolderPreview(response: ResponseActionGetFolderPreview) {

        var executeSuccess = false

        /**
         * Only an error code of exactly 0 counts as success; null is treated as a failure.
         */
        if (response.errorCode != null && response.errorCode == 0) {
            executeSuccess = true;
        } else {
            var errorCode = response.errorCode;
            // A null code is reported as -1, so the fail event always carries a number.
            if (errorCode == null) errorCode = -1;

            EventBus.post("ACTION_LIST_LOAD_FAIL", BusEvent(errorCode), EventBus.BusType.NETWORK_BUS);
        }

        if (!executeSuccess) {
            return;
        }

        val appSession = ShopeeApplication.get().appSession
        val dependencies = appSession.actionProcessor()

        /**
         * On success the list is assumed present; a null list throws here via `!!`.
         */
        for (item in response.action_folder_preview_list!!) {
            val lastSimpleAction = item.last_simple_action;
            // A null or non-positive groupid means the action is not in a group.
            val isGroup = (lastSimpleAction.groupid ?: 0L) > 0L;

            val actionContent: DBActionContent? = dependencies.actionStore.getActionContent(lastSimpleAction.action_id)

            // Refetch when nothing is cached, or when the server createtime is missing or differs
            // from the cached one, e.g. cached 100 and server 120 leads to a fetch.
            val needToFetchNewData: Boolean = if (actionContent != null) {
                val createTime: Int? = lastSimpleAction.createtime
                createTime == null || createTime != actionContent.createTime
            } else {
                true
            };

            // Runs for every item before the branch, whether or not a fetch follows.
            dependencies.actionIdStore.putProbe(item.action_cate, lastSimpleAction.action_id)

            if (needToFetchNewData) {
                // The same single id fills both list arguments, and a null groupid is sent as 0.
                dependencies.actionGetContentInteractor.fetchActionContent(listOf(lastSimpleAction.action_id), listOf(lastSimpleAction.action_id), lastSimpleAction.groupid ?: 0L, item.action_cate, true)
            } else if (isGroup) {
                val needTraceGroupId = dependencies.eventBus.events().needTraceGroupId
                needTraceGroupId.value = lastSimpleAction.groupid;
                needTraceGroupId.post()
            } else {
                val needTraceActionId = dependencies.eventBus.events().needTraceActionId
                needTraceActionId.value = Pair(lastSimpleAction.action_id, item.action_cate);
                needTraceActionId.post()
            }
        }
    }
}
