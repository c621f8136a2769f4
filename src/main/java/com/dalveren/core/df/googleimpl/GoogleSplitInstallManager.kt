/*
 * Adapts Play Core's SplitInstallManager to the app's DynamicDeliveryManager. Each call forwards
 * to the wrapped manager, and Play Core tasks come back inside GoogleTaskWrapper. Listeners are
 * wrapped in SplitInstallListenerAdapter before they are registered. The app's request and
 * session-state types are rebuilt as Play Core objects before they are handed over.
 */
package com.dalveren.core.df.googleimpl

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.dalveren.core.dynamicdelivery.DynamicDeliveryManager
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionState
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitInstallTask

class GoogleSplitInstallManager(private val manager: SplitInstallManager) : DynamicDeliveryManager {

    /**
     * Maps each caller listener to the adapter registered for it. Adding the same listener again
     * overwrites its entry with the new adapter.
     */
    private val listeners = mutableMapOf<SplitInstallListener, SplitInstallStateUpdatedListener>()

    override fun cancelInstall(sessionId: Int): SplitInstallTask<Void> {
        return GoogleTaskWrapper(manager.cancelInstall(sessionId))
    }

    override fun deferUninstall(moduleNames: List<String>): SplitInstallTask<Void> {
        return GoogleTaskWrapper(manager.deferredUninstall(moduleNames))
    }

    override fun getSessionState(sessionId: Int): SplitInstallTask<SplitInstallSessionState> {
        // Only this call passes a converter, so the task's Play Core session state becomes the
        // app's SplitInstallSessionState.
        return GoogleTaskWrapper(manager.getSessionState(sessionId), SessionStateConverter())
    }

    override fun getInstalledModules(): MutableSet<String> {
        return manager.installedModules
    }

    override fun addListener(listener: SplitInstallListener) {
        val converted = SplitInstallListenerAdapter(listener)
        listeners[listener] = converted
        return manager.registerListener(converted)
    }

    @Throws(IntentSender.SendIntentException::class)
    override fun startConfirmationDialogForResult(
        sessionState: SplitInstallSessionState,
        activity: Activity,
        requestCode: Int
    ): Boolean {
        // Rebuild the Play Core session state from the fields of the given state
        val bundle = Bundle()
        // The values are read back from the bundle unchanged, so the rebuilt state has the same
        // id, status, error code, byte counts and modules as the input. The confirmation intent is
        // passed directly rather than read from the bundle.
        bundle.putInt("session_id", sessionState.sessionId)
        bundle.putInt("status", sessionState.status)
        bundle.putInt("error_code", sessionState.errorCode)
        bundle.putLong("bytes_downloaded", sessionState.bytesDownloaded)
        bundle.putLong("total_bytes_to_download", sessionState.totalBytesToDownload)
        bundle.putStringArrayList("module_names", ArrayList(sessionState.moduleNames))
        bundle.putParcelable("user_confirmation_intent", sessionState.userConfirmationIntent)
        val converted = com.google.android.play.core.splitinstall.SplitInstallSessionState(
            bundle.getInt("session_id"), bundle.getInt("status"), bundle.getInt("error_code"),
            bundle.getLong("bytes_downloaded"), bundle.getLong("total_bytes_to_download"),
            bundle.getStringArrayList("module_names"), sessionState.userConfirmationIntent
        )
        // Returns Play Core's answer on whether the flow started. A SendIntentException from it
        // propagates, as the method declares.
        return manager.startConfirmationFlow(converted, activity, requestCode)
    }

    override fun startInstall(request: SplitInstallRequest): SplitInstallTask<Int> {
        val converted = com.google.android.play.core.splitinstall.SplitInstallRequest.newBuilder().apply {
            // Only module names go into the Play Core builder, with one addModule call each in
            // list order.
            request.moduleNames.forEach { addModule(it) }
        }.build()
        return GoogleTaskWrapper(manager.startInstall(converted))
    }

}
