/*
 * Runs Google Play in-app update flows for one activity. When shouldCheckVersion() is true, it
 * uses Play's AppUpdateManager. Otherwise it compares a version held in the store config and shows
 * a confirmation dialog. start() launches performUpdate in a scope bound to the main thread, runs
 * it on Dispatchers.Default, and hands the InAppUpdateResult to the caller's dispatcher;
 * isUpdateAvailable(callback) follows the same pattern. Play Tasks, install-state events and
 * dialog buttons become suspend calls through suspendCancellableCoroutine, and most open hooks are
 * switched onto the main thread. stop() cancels the shared scope for good and unregisters the
 * install listener.
 */
package com.dalveren.inappupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.dalveren.filepreview.isUpdateAvailable as isUpdateAvailableInfo
import com.dalveren.filepreview.isUpdateDownloaded
import com.dalveren.filepreview.isUpdateInProgress
import com.dalveren.filepreview.resumeWithSafely
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.model.InstallStatusResult
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.materialdialogs.MaterialDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Milliseconds per hour (3,600,000). Dividing an elapsed time by it truncates to whole hours, so
 * 5,400,000 ms counts as 1 hour.
 */
private const val TIME_UNIT_HOUR = 1000 * 60 * 60

open class InAppUpdateImpl(
    triggeringActivity: Activity,
    private val inAppUpdateStore: InAppUpdateStore,
    private val currentVersion: Version
) : InAppUpdate {

    /**
     * Held weakly so this object does not keep the activity alive; getActivity() returns null once
     * it has been collected.
     */
    private val activityReference = WeakReference(triggeringActivity)
    /**
     * Created on first use, from the activity passed to the constructor.
     */
    internal val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(triggeringActivity)
    }
    /**
     * The one install-state listener currently registered with the manager.
     * waitForDownloadAndInstallFlexible replaces it, and that method and stop() unregister it.
     */
    internal var installListener: InstallStateUpdatedListener? = null
    /**
     * Created on first use and cancelled by stop(). A coroutine launched in a cancelled scope is
     * cancelled at once, so neither entry point runs any work after stop().
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main) }
    /**
     * The coroutine from the last start() call. A new start() cancels it first, so only one update
     * flow runs at a time.
     */
    private var job: Job? = null

    fun appUpdateManager() = appUpdateManager

    fun scope() = scope

    /**
     * Synchronized together with start(), so cancelling the scope and swapping the listener cannot
     * interleave with launching a new job.
     */
    @Synchronized
    override fun stop() {
        scope().cancel()
        // Unregister the install listener.
        installListener?.run { appUpdateManager().unregisterListener(this) }
        // Cleared so later cleanup does not try to unregister the same listener again.
        installListener = null
    }

    /**
     * true selects the Play AppUpdateManager path in performUpdate and isUpdateAvailable; false
     * selects the store-config path.
     */
    open fun shouldCheckVersion(): Boolean = true

    open fun onDownloadStart() {}

    open fun onDownloaded() {}

    open fun onActivityResult(inAppUpdateType: InAppUpdateType, activityResult: ActivityResult) {}

    open fun onUpdateStarted(updateType: InAppUpdateType) {}

    open fun onInstallFailed() {}

    open fun onUpdateCompleted() {}

    /**
     * Repeats the immediate flow until the update goes through. After each result it shows the
     * non-cancelable download dialog, fetches the update info again and restarts the flow. The
     * loop ends only on a dialog cancel or failure, null update info, or an exception.
     */
    private suspend fun downloadAndInstallImmediate(): InAppUpdateResult {
        try {
            // awaitActivityResult as shown yields only SUCCESS or CANCELLED, so each pass leads to
            // the download dialog.
            var appUpdateInfo = fetchAppUpdateInfo()
            do {
                if (appUpdateInfo == null) {
                    return InAppUpdateResult.UpdateFailed("app update info is null")
                }

                when (awaitActivityResult(InAppUpdateType.IMMEDIATE, appUpdateInfo)) {
                    ActivityResult.SUCCESS, ActivityResult.CANCELLED -> {
                        val errorCode =
                            showDownloadConfirmationDialog(InAppUpdateType.IMMEDIATE, true)
                        when (errorCode) {
                            ConfirmationDialogResult.CANCELLED -> return InAppUpdateResult.NotAvailable

                            ConfirmationDialogResult.FAILED -> return InAppUpdateResult
                                .UpdateFailed("error while showing dialog")

                            ConfirmationDialogResult.SUCCESS -> appUpdateInfo =
                                fetchAppUpdateInfo()
                        }
                    }

                    else -> {
                        return InAppUpdateResult.UpdateFailed("Unknown error")
                    }
                }
            } while (true)
        } catch (e: CancellationException) {
            throw e
        } catch (exception: Exception) {
            exception.printStackTrace()
            return InAppUpdateResult.UpdateFailed(
                "Unknown exception $exception ${exception.message}"
            )
        }
    }

    /**
     * Starts the update flow for the given type and suspends until its result is known.
     */
    private suspend fun awaitActivityResult(
        inAppUpdateType: InAppUpdateType,
        appUpdateInfo: AppUpdateInfo
    ): ActivityResult = coroutineScope {
        // With no usable activity the flow is never started. In the immediate loop, the dialog
        // that follows then finds no activity either and returns FAILED.
        val activity = getActivity() ?: return@coroutineScope ActivityResult.CANCELLED
        val appUpdateType = when (inAppUpdateType) {
            InAppUpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
            InAppUpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
        }
        withContext(Dispatchers.Main) {
            onUpdateStarted(inAppUpdateType)
        }
        // The task result is the activity result code. Only a successful task carrying RESULT_OK
        // counts as SUCCESS; a failed task or any other code becomes CANCELLED.
        val activityResult = suspendCancellableCoroutine<ActivityResult> { continuation ->
            appUpdateManager()
                .startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(appUpdateType))
                .addOnCompleteListener { task ->
                    continuation.resumeWithSafely(
                        if (task.isSuccessful && task.result == Activity.RESULT_OK) ActivityResult.SUCCESS
                        else ActivityResult.CANCELLED
                    )
                }
        }
        // Hooks run on the main thread even though the update itself runs on Dispatchers.Default.
        withContext(Dispatchers.Main) {
            onActivityResult(inAppUpdateType, activityResult)
        }
        activityResult
    }

    /**
     * Returns the activity if it is still referenced and not finishing.
     */
    fun getActivity(): Activity? = activityReference.get().takeIf { it?.isFinishing == false }

    /**
     * Asks Play to install an update that is already downloaded, and suspends until the success or
     * failure listener fires.
     */
    private suspend fun completeUpdate(): InAppUpdateResult {
        return suspendCancellableCoroutine { continuation ->
            appUpdateManager().completeUpdate()
                .addOnSuccessListener {
                    continuation.resumeWithSafely(InAppUpdateResult.Installed)
                }
                .addOnFailureListener {
                    continuation.resumeWithSafely(
                        InAppUpdateResult.UpdateFailed(
                            "Could not install update, reason: ${it.message}"
                        )
                    )
                }
        }
    }

    /**
     * A failed task maps to null rather than an exception. Callers read null as "cannot check" or
     * "not available".
     */
    private suspend fun fetchAppUpdateInfo() : AppUpdateInfo? {

        return suspendCancellableCoroutine { continuation ->
            appUpdateManager().appUpdateInfo
                .addOnCompleteListener { task ->
                    continuation.resumeWithSafely(
                        if (task.isSuccessful) task.result
                        else null
                    )
                }
        }
    }

    /**
     * With no config the cooldown counts as passed. Example: cancelCount 3 over a threshold of 2,
     * with cooldownLong 24 and cooldownShort 6, needs 30 whole hours since the last cancel; a
     * cancelCount of 2 needs only 6.
     */
    open fun isCancelTimeThresholdCrossed(fromUser: Boolean): Boolean {
        val config = inAppUpdateStore.config ?: return true
        val hoursSinceCancel: Long =
            (System.currentTimeMillis() - inAppUpdateStore.lastCancelTime()) / TIME_UNIT_HOUR
        val userAcceptanceConfig = config.userAcceptanceConfig

        return if (inAppUpdateStore.cancelCount() > userAcceptanceConfig.cancelCountThreshold) {
            (hoursSinceCancel >= (userAcceptanceConfig.cooldownLong + userAcceptanceConfig.cooldownShort))
        } else {
            (hoursSinceCancel >= userAcceptanceConfig.cooldownShort)
        }
    }

    /**
     * Play path: true if an update is downloaded, in progress or available. Store path: true only
     * if the current version is lower than the config's latest version, and false without a
     * config.
     */
    open suspend fun isUpdateAvailable(): Boolean {

        if (shouldCheckVersion()) {
            val appUpdateInfo = fetchAppUpdateInfo() ?: return false
            return appUpdateInfo.isUpdateDownloaded()
                || appUpdateInfo.isUpdateInProgress()
                || appUpdateInfo.isUpdateAvailableInfo()
        } else {
            val serverVersion = inAppUpdateStore.config ?: return false
            return currentVersion < serverVersion.latestVersionInfo.version
        }
    }

    override fun isUpdateAvailable(
        callback: InAppUpdate.UpdateAvailableCallback,
        resultDispatcher: CoroutineDispatcher
    ) {
        // Any failure other than cancellation is reported as "no update", so the callback still
        // gets an answer.
        val coroutineContext = CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                callback.onUpdateAvailable(false)
            }
        }
        // The check runs on Dispatchers.Default and the callback runs on resultDispatcher.
        scope().launch(coroutineContext) {
            val result = withContext(Dispatchers.Default) {
                isUpdateAvailable()
            }
            withContext(resultDispatcher) {
                callback.onUpdateAvailable(result)
            }
        }
    }

    /**
     * Returns FAILED when no activity is available. Otherwise it shows the dialog on the main
     * thread and suspends until one of its buttons resumes the continuation.
     */
    open suspend fun showDownloadConfirmationDialog(
        inAppUpdateType: InAppUpdateType,
        supported: Boolean
    ): ConfirmationDialogResult {
        val activity: Activity = getActivity() ?: return ConfirmationDialogResult.FAILED
        return withContext(Dispatchers.Main) {

            suspendCancellableCoroutine { continuation ->
                showDownloadDialog(
                    activity,
                    inAppUpdateType,
                    supported,
                    { continuation.resumeWithSafely(ConfirmationDialogResult.SUCCESS) },
                    { continuation.resumeWithSafely(ConfirmationDialogResult.CANCELLED) }
                )
            }
        }
    }

    /**
     * Only a FLEXIBLE dialog can be dismissed and has a Cancel button. An IMMEDIATE dialog gets no
     * cancel callback, so a caller waiting on it resumes only when Download is pressed.
     */
    open fun showDownloadDialog(
        activity: Activity,
        inAppUpdateType: InAppUpdateType,
        supported: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    ) {
        MaterialDialog.Builder(activity).apply {
            content(
                "Download new update? \n                                  type=$inAppUpdateType \n                                  supported=$supported"
            )
            positiveText = "Download"
            val isCancelable = inAppUpdateType == InAppUpdateType.FLEXIBLE
            cancelable(isCancelable)
            callback(DialogButtonCallback({ onSuccess.invoke() }, if (isCancelable) ({ onCancel.invoke() }) else null))

            if (isCancelable) {
                negativeText = "Cancel"
            }

            show()
        }
    }

    /**
     * Same bridge as the download dialog, but the install dialog always offers Cancel, so
     * CANCELLED can happen for either update type.
     */
    open suspend fun showInstallConfirmationDialog(supported: Boolean): ConfirmationDialogResult {
        val activity: Activity = getActivity() ?: return ConfirmationDialogResult.FAILED
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                showInstallDialog(
                    activity,
                    supported,
                    { continuation.resumeWithSafely(ConfirmationDialogResult.SUCCESS) },
                    { continuation.resumeWithSafely(ConfirmationDialogResult.CANCELLED) }
                )
            }
        }
    }

    open fun showInstallDialog(
        activity: Activity,
        supported: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    ) {
        MaterialDialog.Builder(activity).apply {
            content(
                "Install new update?"
            )
            positiveText = "Install"
            negativeText = "Cancel"
            cancelable(true)
            callback(DialogButtonCallback({ onSuccess.invoke() }, { onCancel.invoke() }))
            show()
        }
    }

    @Synchronized
    override fun start(
        inAppUpdateType: InAppUpdateType,
        resultCallback: InAppUpdate.ResultCallback,
        resultDispatcher: CoroutineDispatcher
    ) {
        // Stops any earlier flow before launching the new one.
        job?.cancel()

        // Turns a non-cancellation crash of the flow into an UpdateFailed result for the callback.
        val coroutineContext = CoroutineExceptionHandler { _, throwable ->
            // Cancellations are not reported as failures.
            if (throwable !is CancellationException) {
                resultCallback.onResult(
                    InAppUpdateResult.UpdateFailed("unexpected exception: $throwable")
                )
            }
        }

        // The flow runs on Dispatchers.Default; only the result is delivered on resultDispatcher.
        job = scope().launch(coroutineContext) {
            val result = withContext(Dispatchers.Default) {
                return@withContext performUpdate(inAppUpdateType)
            }
            withContext(resultDispatcher) {
                resultCallback.onResult(result)
            }
        }
    }

    /**
     * Play path, IMMEDIATE: an already downloaded update is installed directly, an update in
     * progress or available goes through the immediate loop, and with none the result is
     * Downloaded. The FLEXIBLE case is handed to handleFlexibleUpdate.
     */
    open suspend fun performUpdate(inAppUpdateType: InAppUpdateType): InAppUpdateResult {

        if (shouldCheckVersion()) {
            val appUpdateInfo = fetchAppUpdateInfo()
                ?: return InAppUpdateResult.UpdateFailed("cannot get app update info")
            return when (inAppUpdateType) {
                InAppUpdateType.IMMEDIATE -> {
                    when {
                        appUpdateInfo.isUpdateDownloaded() -> completeUpdate()
                        appUpdateInfo.isUpdateInProgress() -> downloadAndInstallImmediate()
                        appUpdateInfo.isUpdateAvailableInfo() -> downloadAndInstallImmediate()
                        else -> InAppUpdateResult.Downloaded
                    }
                }

                InAppUpdateType.FLEXIBLE -> {
                    handleFlexibleUpdate(appUpdateInfo)
                }
            }
        } else {
            // Store path: a FLEXIBLE request inside the cancel cooldown returns Pending without
            // showing a dialog. IMMEDIATE always shows the dialog.
            if (inAppUpdateType == InAppUpdateType.FLEXIBLE && !isCancelTimeThresholdCrossed(fromUser = false)) {
                return InAppUpdateResult.Pending
            }

            val errorCode = showDownloadConfirmationDialog(inAppUpdateType, supported = false)
            when (errorCode) {

                ConfirmationDialogResult.CANCELLED -> {
                    // Reachable only for FLEXIBLE, since the IMMEDIATE dialog has no cancel
                    // callback.
                    return InAppUpdateResult.NotAvailable
                }

                ConfirmationDialogResult.FAILED -> {
                    return InAppUpdateResult
                    .UpdateFailed("error while showing dialog")
                }

                ConfirmationDialogResult.SUCCESS -> {
                    // No Play call is made here. The hook runs on the caller's context, which is
                    // Dispatchers.Default when reached through start().
                    onUpdateCompleted()
                    return InAppUpdateResult.Installed
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: downloaded update, download in progress, no update
     * available (Downloaded), cooldown not over (Pending). Only after all of them is the flexible
     * flow launched.
     */
    open suspend fun handleFlexibleUpdate(appUpdateInfo: AppUpdateInfo): InAppUpdateResult {
        if (appUpdateInfo.isUpdateDownloaded()) { // Background download finished already.
            val errorCode = showInstallConfirmationDialog(supported = true)
            when (errorCode) {

                ConfirmationDialogResult.CANCELLED -> return InAppUpdateResult.Unknown

                ConfirmationDialogResult.FAILED ->
                    return InAppUpdateResult.UpdateFailed("error while showing dialog")

                ConfirmationDialogResult.SUCCESS -> return completeUpdate()
            }
        }

        // Check if in-app download is in progress.
        if (appUpdateInfo.isUpdateInProgress()) {
            // Either an earlier session's download is still running, or the user already accepted;
            // either way, the code waits for it instead of starting a new flow.
            return waitForDownloadAndInstallFlexible()
        }

        if (appUpdateInfo.isUpdateAvailableInfo().not()) {
            return InAppUpdateResult.Downloaded
        }

        if (isCancelTimeThresholdCrossed(fromUser = true).not()) {
            return InAppUpdateResult.Pending
        }

        when (awaitActivityResult(InAppUpdateType.FLEXIBLE, appUpdateInfo)) {
            ActivityResult.SUCCESS -> {
                // The user accepted, so the code waits for the background download to report a
                // status.
                return waitForDownloadAndInstallFlexible()
            }

            ActivityResult.CANCELLED -> {
                return InAppUpdateResult.NotAvailable
            }

            else -> {
                return InAppUpdateResult.UpdateFailed("Unknown error")
            }
        }
    }

    /**
     * Waits for the first install status it handles, then maps that status to a result. Statuses
     * not listed in the when, such as download progress, are ignored and keep the coroutine
     * suspended.
     */
    private suspend fun waitForDownloadAndInstallFlexible(): InAppUpdateResult {
        withContext(Dispatchers.Main) {
            onDownloadStart()
        }

        // Drops any listener left from an earlier wait, so only one listener is registered.
        installListener?.run { appUpdateManager().unregisterListener(this) }
        val installStatus = suspendCancellableCoroutine<InstallStatusResult> { continuation ->
            installListener = InstallStateUpdatedListener { state ->
                when (state.installStatus()) {
                    // The download has finished but is not installed yet; this leads to the
                    // install dialog below.
                    InstallStatus.DOWNLOADED ->
                        continuation.resumeWithSafely(InstallStatusResult.Downloading)

                    InstallStatus.INSTALLED ->
                        continuation.resumeWithSafely(InstallStatusResult.Installed)

                    InstallStatus.FAILED ->
                        continuation.resumeWithSafely(
                            InstallStatusResult.InstallFailed(
                                "install failed, error code: ${state.installErrorCode()}"
                            )
                        )

                    // A canceled install arrives as Pending, which leads to the onDownloaded hook
                    // and a NotAvailable result.
                    InstallStatus.CANCELED ->
                        continuation.resumeWithSafely(InstallStatusResult.Pending)
                }
            }
            val manager = appUpdateManager()
            val listener = installListener
            if (listener != null) {
                manager.registerListener(listener)
                // If the job is cancelled while waiting, the listener is removed so it does not
                // outlive the coroutine.
                continuation.invokeOnCancellation { manager.unregisterListener(listener) }
            } else {
                continuation.resumeWithSafely(InstallStatusResult.InstallFailed("update listener is null"))
            }
        }
        // Unregistered after any handled status, so events from a later wait do not reach this
        // continuation.
        installListener?.run { appUpdateManager().unregisterListener(this) }
        installListener = null

        return when (installStatus) {
            InstallStatusResult.Pending -> {
                withContext(Dispatchers.Main) {
                    onDownloaded()
                }
                InAppUpdateResult.NotAvailable
            }

            InstallStatusResult.Downloading -> {
                // Asks before installing the finished download; declining returns Unknown and
                // leaves the download in place.
                val errorCode = showInstallConfirmationDialog(supported = false)

                when (errorCode) {

                    ConfirmationDialogResult.CANCELLED -> InAppUpdateResult.Unknown

                    ConfirmationDialogResult.FAILED ->
                        InAppUpdateResult.UpdateFailed("error while showing dialog")

                    ConfirmationDialogResult.SUCCESS -> completeUpdate()
                }
            }

            is InstallStatusResult.InstallFailed -> {
                // The failure hook runs on the main thread before the error reason is returned.
                withContext(Dispatchers.Main) {
                    onInstallFailed()
                }
                InAppUpdateResult.UpdateFailed(installStatus.reason)
            }

            InstallStatusResult.Installed -> {
                InAppUpdateResult.Installed
            }
        }
    }
}
