/*
 * Runnable that computes the update type from the owner's store and the running app version. It
 * then hands the result to the callback on the main thread.
 */
package com.dalveren.app.inappupdate

import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.filepreview.getInAppUpdateType
import com.dalveren.inappupdate.store.model.Version

internal class UpdateTypeDispatcher(
    private val owner: GetInAppUpdateTypeInteractor,
    private val callback: GetInAppUpdateTypeInteractor.InAppUpdateTypeCallback


): Runnable {
    override fun run() {
        val updateType = getInAppUpdateType(
            store = owner.inAppUpdateStore,
            currentVersion = Version(AppUtils.getAppVersion())
        )
        // Posting to the main handler means onUpdateType always runs on the main thread, whichever
        // thread ran run().
        AppThreads.getInstance()
            .mainHandler.post { callback.onUpdateType(updateType) }
    }

}
