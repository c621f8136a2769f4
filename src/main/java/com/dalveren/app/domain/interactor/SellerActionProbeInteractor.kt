/*
 * For each seller notification folder, looks up the action id stored in probeMap and the matching
 * action content. It posts a map from folder type to that content decoded as UTF-8. The request
 * job is queued under a fixed serial group name.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.data.store.AbTestStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import com.dalveren.app.util.EventBus

class SellerActionProbeInteractor(
    eventBus: EventBus,
    private val idListStore: AbTestStore,
    private val actionStore: ActionContentStore
) : BaseInteractor<BaseInteractor.Job>(eventBus) {

    class SellerActionProbeRequest : BaseInteractor.Job("SellerActionProbeInteractor", "SellerActionProbeInteractor_SERIAL", 500, true)

    override fun doWork(job: Job) {
        /**
         * Any other Job type makes this cast throw ClassCastException.
         */
        val request = job as SellerActionProbeRequest
        val results = mutableMapOf<Int, String>()
        for (folder in NotiFolderRegistry.sellerFolders) {
            val folderId = folder.getType()
            // Every folder gets an entry, so a folder without an id or content maps to an empty
            // string.
            results[folderId] = ""
            val actionId = AppKitTools.toLong(idListStore.probeMap.get(folderId))
            // An id of -1 means no action is recorded for the folder, and the store is not
            // queried.
            if (actionId != -1L) {
                val actionContent = actionStore.getActionContent(actionId)
                if (actionContent != null) {
                    results[folder.getType()] = String(actionContent.content, Charsets.UTF_8)
                }
            }
        }
        val probe = session.events().sellerActionProbe
        /**
         * toMap posts a read-only copy instead of the mutable map.
         */
        probe.data = results.toMap()
        probe.post()
    }

}
