/*
 * Resolves module IDs to names, starts split installs through a lazily created delivery manager,
 * downloads RN bundles through the app's download manager, and reports results to callbacks.
 * Sessions live in three maps keyed by sorted, comma-joined names: module sessions, bundle
 * sessions, and combined sessions whose key joins both parts with '&'. Listeners come in two
 * tiers: per-session lists, and the global lists filled through the add/remove methods.
 * notifyRnSession and updateCombinedSession push progress into both tiers. When a download
 * activity is resumed, updateActivityProgress hands it session IDs and subscribes it, and module
 * installs that fail with certain error codes are parked in a shared retry queue that cancellation
 * also prunes.
 */
package com.dalveren.app.react.modules.app.dynamicfeatures

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesProvider
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.CombinedDownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCancelCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCancelDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDFModuleStatus
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetCombinedDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleAndRNBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesLoadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRNBundleStatus
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesUninstallCallback
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.plugin.DownloadRetryQueue
import com.dalveren.app.plugin.DynamicFeatureManager
import com.dalveren.app.plugin.DynamicFeatureTrigger
import com.dalveren.app.plugin.PluginLoader
import com.dalveren.app.plugin.PluginRetryDownloadItem
import com.dalveren.app.plugin.dynamicfeatures.DynamicFeatureDownloadActivity
import com.dalveren.app.plugin.dynamicfeatures.DynamicFeatureLoadingActivity_
import com.dalveren.app.react.ReactApplication
import com.dalveren.core.df.googleimpl.GoogleDynamicDeliveryFactory
import com.dalveren.core.dynamicdelivery.DynamicDeliveryHolder
import com.dalveren.core.dynamicdelivery.DynamicDeliveryManager
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallException
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionState
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.TaskFailureListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.TaskSuccessListener
import java.util.LinkedList

/**
 * Holds per-instance session state in plain HashMaps and ArrayLists with no locking, so every
 * caller and callback that touches them is expected to run on one thread.
 */
class DynamicFeatureModule(
    val context: Context,
    val isPlugin: Boolean,
    val sourcePage: String?,
) : DynamicFeaturesProvider {
    /**
     * The manager is created on first access from whatever factory is then stored in the holder;
     * reading it before a factory is set would throw from the non-null assertion.
     */
    val appSession = lazy { DynamicDeliveryHolder.factory!!.createManager(context) }
    val manager: DynamicDeliveryManager
        get() = appSession.value

    /**
     * Keyed by joinKey of the module names, so ["b","a"] and ["a","b"] share the entry "a,b";
     * entries are created by registerModuleSession after a successful install start.
     */
    val moduleSessions = HashMap<String, DFModuleDownloadSession>()
    /**
     * Keyed by joinKey of the bundle names; an entry is removed on terminal status 5 or 6 in
     * notifyRnSession, or by cancelRNBundleDownload.
     */
    val rnSessions = HashMap<String, RNBundleDownloadSession>()
    /**
     * Keyed as "<module key>&<bundle key>", for example "a,b&x,y"; updateCombinedSession finds
     * entries by splitting on '&', and removes them when the overall status reaches 5 or 7.
     */
    val combinedSessions = HashMap<String, CombinedDownloadSession>()

    /**
     * Global listeners; each one is added and removed by identity, and a listener added twice
     * stays in the list twice.
     */
    val downloadListeners = ArrayList<DownloadStatusCallback>()
    val rnListeners = ArrayList<DynamicFeaturesRequestCallback>()
    val combinedListeners = ArrayList<CombinedDownloadStatusCallback>()

    /**
     * Statuses that let updateCombinedSession recompute the overall status as the minimum of the
     * module and bundle statuses.
     */
    val installingStatuses = setOf(1, 2, 5, 6)

    /**
     * Looked up by confirmDownload; this class only reads it, so entries must be put in by whoever
     * observes session updates.
     */
    val sessionStatusById = HashMap<Int, SplitInstallSessionState>()

    /**
     * The factory must be in the holder before manager is read on the next line, because that read
     * triggers the lazy creation; an existing factory is kept.
     */
    init {
        val factory = GoogleDynamicDeliveryFactory()
        if (DynamicDeliveryHolder.factory == null) {
            DynamicDeliveryHolder.factory = factory
        }

        // Reading manager here forces its creation during construction and subscribes one
        // listener, which is given this instance.
        manager.addListener(GlobalSplitInstallListener(this))
    }

    /**
     * Creates or refreshes the module session for these names and attaches the listener. Called
     * only after a nonzero session ID comes back from startInstall.
     */
    fun registerModuleSession(
        dfSessionId: Int,
        moduleNames: List<String>,
        downloadListener: DownloadStatusCallback?,
    ) {
        // With no listener, no session is recorded at all, so later status queries and cancels for
        // these names answer "Download session cannot be found".
        if (downloadListener == null) return
        val key = joinKey(moduleNames)
        if (!moduleSessions.containsKey(key)) {
            // new session
            moduleSessions[key] = DFModuleDownloadSession(
                dfSessionId,
                moduleNames,
                downloadStartTimestamp = System.currentTimeMillis(),
                totalBytesToDownload = null,
                listeners = ArrayList(),
            )
        } else {
            // A repeated download of the same names keeps the original start timestamp and
            // listeners, and only points the entry at the newest session ID.
            moduleSessions[key]?.apply {
                sessionId = dfSessionId
            }
        }
        // Adds to the list for both new and existing sessions, so a listener passed in twice is
        // notified twice.
        moduleSessions[key]?.listeners?.add(downloadListener)
    }

    /**
     * Pushes one RN session status to that session's own listeners, then to the global RN
     * listeners. Nothing is sent when no session exists for the key.
     */
    fun notifyRnSession(key: String, status: Int, errorMessage: String, progress: Int) {
        rnSessions[key]?.let { rnSession ->
            val response = DataResponse.success(
                DynamicFeaturesGetRNDownloadSessionStatusResponse(
                    rnSessionId = rnSession.rnSessionId,
                    bundleNames = rnSession.bundleNames,
                    status = status,
                    errorMessage = errorMessage,
                    progress = progress,
                ),
            )
            rnSession.listeners.forEach { it.onRequest(response) }
            rnListeners.forEach { it.onRequest(response) }
        }

        // Status 5 or 6 ends the session: the entry is dropped, so the next downloadBundles for
        // the same names starts a fresh download with a new ID.
        if (status == 5 || status == 6) {
            rnSessions.remove(key)
        }
    }

    /**
     * Starts a split install and answers the callback exactly once, unless the failure is accepted
     * into the retry queue, in which case the queue takes over the callback. The retry count is
     * handed to the queue unchanged.
     */
    fun installWithRetry(
        request: SplitInstallRequest,
        callback: DynamicFeaturesModuleCallback,
        listener: DownloadStatusCallback,
        retry: Int,
    ) {
        // On success the resumed download activity gets the module session ID with no bundle
        // session; an ID of 0 registers no session but is still reported as success.
        manager.startInstall(request)
            .onSuccess(TaskSuccessListener<Int> { sessionId ->
                updateActivityProgress(sessionId, 0)
                if (sessionId != 0) {
                    registerModuleSession(sessionId, request.moduleNames, listener)
                }
                callback.onResponse(DataResponse.success(DynamicFeaturesDownloadDFModulesResponse(sessionId)))
            })
            .onFailure(TaskFailureListener { exception ->
                if (exception is SplitInstallException) {
                    val errorCode = exception.errorCode
                    // Only SplitInstallExceptions with error code -1 or -7 are offered to the
                    // retry queue; every other failure goes straight to the error path below.
                    if (errorCode == -1 || errorCode == -7) {
                        val isAdded = DownloadRetryQueue.enqueue(request, callback, listener, retry)
                        // If the queue refuses the item, the code falls through, closes the
                        // loading activity and reports the error.
                        if (isAdded) return@TaskFailureListener
                    }
                }

                // Passing two zero IDs makes updateActivityProgress finish the download activity
                // if it is the resumed one.
                updateActivityProgress(0, 0)

                callback.onResponse(DataResponse.error(exception.message ?: ""))
            })
    }

    /**
     * Acts only when the resumed activity is a DynamicFeatureDownloadActivity. A zero ID means
     * "nothing to download" for that part, and both zero finishes the activity. Listeners are
     * attached through the registry's current provider, whichever instance that is.
     */
    fun updateActivityProgress(dfSession: Int, rnSession: Int) {
        val activity = ShopeeApplication.get().component.baseUiModule().resumedActivity
        if (activity is DynamicFeatureDownloadActivity) {
            // finish() does not return early: the IDs and listener registration below still run on
            // the finishing activity.
            if (dfSession == 0 && rnSession == 0) {
                activity.finish()
            }

            // The RN session ID is stored in the activity's expectedSessionId field.
            activity.sessionId = dfSession
            activity.expectedSessionId = rnSession

            // 0: modules only, 1: bundles only, 2: modules and bundles
            when (activity.downloadMode) {
                0 -> {
                    DynamicFeaturesRegistry.provider.addDownloadStatusListener(activity)
                }
                1 -> {
                    DynamicFeaturesRegistry.provider.addRNBundleListener(activity)
                }
                2 -> {
                    DynamicFeaturesRegistry.provider.addDownloadStatusListener(activity)
                    DynamicFeaturesRegistry.provider.addRNBundleListener(activity)

                    // In combined mode a part with ID 0 is shown as complete; for example,
                    // dfSession 0 and rnSession 3 gives moduleProgress 100 while bundle progress
                    // stays as it was.
                    if (dfSession == 0) activity.moduleProgress = 100
                    if (rnSession == 0) activity.bundleProgress = 100

                    activity.refreshProgress()
                }
            }
        }
    }

    /**
     * Sorting makes keys independent of request order: ["y","x"] and ["x","y"] both give "x,y".
     * Names that contain commas could produce clashing keys.
     */
    fun joinKey(list: List<String>): String = list.sorted().joinToString(",")

    /**
     * Returns the requested names the manifest does not contain, in request order. With no
     * manifest loaded it returns an empty list, so every name passes validation.
     */
    fun unmanifestedBundles(bundleNames: List<String>): List<String> {
        val unmanifestedBundles = ArrayList<String>()
        val loader = ReactApplication.get().component.reactPushManager
        val manifest = loader.manifest
        if (manifest != null) {
            for (bundleName in bundleNames) {
                if (!manifest.containsBundle(bundleName)) {
                    unmanifestedBundles.add(bundleName)
                }
            }
        }
        return unmanifestedBundles
    }

    /**
     * Delegates to the push manager; an empty result is read elsewhere as "all bundles present",
     * and a name not in the result is reported with status 1.
     */
    fun missingBundleNames(bundleNames: List<String>): List<String> {
        val missingBundleNames = ReactApplication.get().component.reactPushManager
            .getMissingBundleNames(bundleNames)
        return missingBundleNames
    }

    /**
     * Returns 0 when nothing is missing, without creating a session or adding the listener.
     * Otherwise it returns the existing or new session ID for these names and attaches the
     * listener.
     */
    fun downloadBundles(
        bundleNames: List<String>,
        listener: DynamicFeaturesRequestCallback?,
    ): Int {
        if (missingBundleNames(bundleNames).isEmpty()) {
            return 0
        }

        val key = joinKey(bundleNames)
        if (!rnSessions.containsKey(key)) {
            // Pre-increment makes the first ID 1, which keeps 0 free to mean "no download needed"
            // for callers.
            val rnSessionId = ++bundleCounter
            // Only the missing names are passed to downloadPlugins. The ModuleDownloadCallback
            // receives the same key and ID as the map entry, so its progress can be routed through
            // notifyRnSession.
            rnSessions[key] = RNBundleDownloadSession(
                rnSessionId = rnSessionId,
                bundleNames = bundleNames,
                listeners = ArrayList(),
                pluginDownloadController = ReactApplication.get().component.downloadManager
                    .downloadPlugins(
                    missingBundleNames(bundleNames),
                    ModuleDownloadCallback(this, joinKey(bundleNames), rnSessionId, bundleNames),
                    1
                ),
            )
        }

        listener?.let { rnSessions[key]?.listeners?.add(it) }
        // The fallback to the current counter only applies if the entry has vanished between
        // insertion and this read.
        return rnSessions[key]?.rnSessionId ?: bundleCounter
    }

    /**
     * Replaces any combined session for the key with fresh statuses while keeping its listeners,
     * then attaches the new listener. A part whose ID is 0 starts at status 5 and the others at 1;
     * the overall status starts at 5 only when both IDs are 0.
     */
    fun putCombinedSession(
        key: String,
        dfSessionId: Int,
        rnSessionId: Int,
        moduleNames: List<String>,
        bundleNames: List<String>,
        listener: CombinedDownloadStatusCallback,
    ) {
        if (combinedSessions.containsKey(key)) {
            val listeners = combinedSessions[key]?.listeners
            combinedSessions[key] = CombinedDownloadSession(
                dfSessionId,
                rnSessionId,
                moduleNames,
                bundleNames,
                if (dfSessionId == 0) 5 else 1,
                if (rnSessionId == 0) 5 else 1,
                if (dfSessionId == 0 && rnSessionId == 0) 5 else 1,
                "",
                0,
                listeners ?: ArrayList(),
            )
        } else {
            combinedSessions[key] = CombinedDownloadSession(
                dfSessionId,
                rnSessionId,
                moduleNames,
                bundleNames,
                if (dfSessionId == 0) 5 else 1,
                if (rnSessionId == 0) 5 else 1,
                if (dfSessionId == 0 && rnSessionId == 0) 5 else 1,
                "",
                0,
                ArrayList(),
            )
        }

        // For example, dfSessionId 0 and rnSessionId 4 gives module status 5, bundle status 1 and
        // overall status 1, so updateCombinedSession can still raise the overall status from
        // bundle progress.
        combinedSessions[key]?.listeners?.add(listener)
    }

    override fun addDownloadStatusListener(listener: DownloadStatusCallback) {
        downloadListeners.add(listener)
    }

    override fun removeDownloadStatusListener(listener: DownloadStatusCallback) {
        downloadListeners.remove(listener)
    }

    override fun addRNBundleListener(listener: DynamicFeaturesRequestCallback) {
        rnListeners.add(listener)
    }

    override fun removeRNBundleListener(listener: DynamicFeaturesRequestCallback) {
        rnListeners.remove(listener)
    }

    /**
     * Reports one status per resolved module: 0, 1 or 2. For plugin builds the status comes from
     * delivery install state combined with loaded or install-time config; for other builds it
     * comes from the config alone. The callback is always called synchronously.
     */
    override fun getDFModuleStatus(moduleNamesOrIDs: List<String>, callback: DynamicFeaturesModuleStatusCallback) {
        val dynamicFeatureTrigger = DynamicFeatureTrigger.INSTALL_TIME

        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        val resList = ArrayList<DynamicFeaturesDFModuleStatus>()
        for (module in moduleNames) {
            // The default differs by mode: plugin builds start at 0 and others at 1, so a
            // non-plugin module without config reports 1.
            var status = if (isPlugin) 0 else 1

            val isInstalledDF = manager.getInstalledModules().contains(module)
            var isInstalledIT = false
            // isInstalledIT is true when the plugin is already loaded, when its config has no
            // trigger, or when the trigger resolves to INSTALL_TIME. Unknown trigger values also
            // resolve to INSTALL_TIME and count as true. A module without config stays false.
            DynamicFeatureManager.findConfigByModuleName(module)?.let { pluginConfig ->
                if (PluginLoader.isPluginLoaded(pluginConfig)) {
                    isInstalledIT = true
                } else {
                    val trigger = pluginConfig.dfConfig?.trigger
                    if (trigger != null) {
                        val dfTrigger = DynamicFeatureTrigger.values().firstOrNull { it.value == trigger }
                            ?: DynamicFeatureTrigger.INSTALL_TIME

                        if (dfTrigger == dynamicFeatureTrigger) {
                            isInstalledIT = true
                        }
                    } else {
                        isInstalledIT = true
                    }
                }
            }

            // Plugin outcome: delivered and IT gives 2, delivered only gives 1, and not delivered
            // keeps 0 whatever IT is.
            if (isPlugin && isInstalledDF && isInstalledIT) {
                status = 2
            }

            if (isPlugin && (isInstalledDF && !isInstalledIT)) {
                status = 1
            }

            // In non-plugin mode delivery state is ignored; IT alone chooses between 2 and 1.
            if (!isPlugin && isInstalledIT) {
                status = 2
            }

            resList.add(DynamicFeaturesDFModuleStatus(module, status))
        }

        callback.onResponse(DataResponse.success(DynamicFeaturesGetDFModuleStatusResponse(resList)))
    }

    /**
     * Validates against the manifest first, so unknown names fail the whole request; each
     * remaining bundle gets 0 if missing and 1 otherwise.
     */
    override fun getRNBundleStatus(
        bundleNames: List<String>,
        callback: DynamicFeaturesGetRNBundleStatusCallback,
    ) {
        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("bundleNames should not be empty"))
            return
        }

        val invalidBundles = unmanifestedBundles(bundleNames)
        if (invalidBundles.isNotEmpty()) {
            callback.onResponse(DataResponse.error("These bundle names are invalid: ${invalidBundles.joinToString(", ")}"))
            return
        }

        val resList = ArrayList<DynamicFeaturesRNBundleStatus>()
        for (bundle in bundleNames) {
            // missingBundleNames is called once per bundle with the full list, so the push manager
            // is queried as many times as there are bundles.
            resList.add(DynamicFeaturesRNBundleStatus(bundle, if (missingBundleNames(bundleNames).contains(bundle)) 0 else 1))
        }

        callback.onResponse(DataResponse.success(DynamicFeaturesGetRNBundleStatusResponse(resList)))
    }

    /**
     * Works only for names whose session was registered earlier by this instance. The state is
     * fetched from the manager asynchronously, so the callback fires from the task result.
     */
    override fun getDownloadSessionStatus(moduleNamesOrIDs: List<String>, callback: DownloadStatusCallback) {
        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        val key = joinKey(moduleNames)

        if (!moduleSessions.containsKey(key)) {
            callback.onResponse(DataResponse.error("Download session cannot be found"))
            return
        }

        moduleSessions[key]?.let { moduleSession ->
            manager.getSessionState(moduleSession.sessionId)
                .onSuccess(TaskSuccessListener<SplitInstallSessionState> {
                    val sessionId = it.sessionId
                    val moduleNames = it.moduleNames
                    val status = it.status
                    val errorCode = it.errorCode
                    val bytesDownloaded = it.bytesDownloaded
                    val totalBytesToDownload = it.totalBytesToDownload

                    callback.onResponse(
                        DataResponse.success(
                            DynamicFeaturesGetDownloadSessionStatusResponse(
                                sessionId,
                                moduleNames,
                                status,
                                errorCode,
                                bytesDownloaded,
                                totalBytesToDownload
                            ),
                        ),
                    )
                })
                .onFailure(TaskFailureListener { e ->
                    callback.onResponse(DataResponse.error(e.message ?: ""))
                })
        }
    }

    /**
     * Resolves the names, opens the loading screen when asked, then either starts the install now
     * or queues it. The callback is answered later from the install task or by the retry queue.
     */
    override fun downloadDFModulesWithOptions(
        moduleNamesOrIDs: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DynamicFeaturesModuleCallback,
        listener: DownloadStatusCallback,
    ) {
        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        // Copied into a LinkedList because SplitInstallRequest is built from that type here; the
        // same copy pattern is used for other requests in this class.
        val list = LinkedList<String>().apply { moduleNames.forEach { add(it) } }

        // The loading screen opens only when loadingUI is positive and at least one of the resolved
        // module names is not installed.
        if (loadingUI != null && loadingUI > 0) {
            if (moduleNames.any { !manager.getInstalledModules().contains(it) }) {
                // Loading screen type 0 means modules only; the extras carry the names and UI
                // options that the activity reads.
                val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java).apply {
                    putExtra("downloadType", 0)
                    putExtra("loadingUI", loadingUI)
                    putExtra("hideCancelButton", hideCancelButton)
                    putExtra("moduleNames", ArrayList(moduleNames))
                    // NEW_TASK is needed because context may be a non-Activity context, from which
                    // Android only starts activities into a new task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                if (context is Activity) {
                    // A negative request code means the activity returns no result, so both
                    // branches behave like a plain start.
                    context.startActivityForResult(intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
            }
        }

        // When other requests are already waiting, this one is queued behind them instead of
        // starting at once, and the queue receives no retry count argument.
        if (DownloadRetryQueue.retryQueue.isEmpty()) {
            installWithRetry(SplitInstallRequest(list, null), callback, listener, 0)
        } else {
            DownloadRetryQueue.enqueue(SplitInstallRequest(list, null), callback, listener)
        }
    }

    /**
     * Same as downloadDFModulesWithOptions with the cancel button shown.
     */
    override fun downloadDFModules(
        moduleNamesOrIDs: List<String>,
        loadingUI: Int?,
        callback: DynamicFeaturesModuleCallback,
        listener: DownloadStatusCallback,
    ) {
        downloadDFModulesWithOptions(moduleNamesOrIDs, loadingUI, false, callback, listener)
    }

    /**
     * Validates names against the manifest, starts or joins a bundle session, and always answers
     * success with the session ID. An ID of 0 means every bundle was already present.
     */
    override fun downloadRNBundles(
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DynamicFeaturesDownloadRNBundlesCallback,
        listener: DynamicFeaturesRequestCallback,
    ) {
        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("bundleNames should not be empty"))
            return
        }

        val invalidBundles = unmanifestedBundles(bundleNames)
        if (invalidBundles.isNotEmpty()) {
            callback.onResponse(DataResponse.error("These bundle names are invalid: ${invalidBundles.joinToString(", ")}"))
            return
        }

        val rnSessionId = downloadBundles(bundleNames, listener)

        // The loading screen opens only when a download actually started; it is told there is no
        // module session and gets this RN session ID.
        if (loadingUI != null && loadingUI > 0 && rnSessionId != 0) {
            val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java).apply {
                putExtra("downloadType", 1)
                putExtra("bundleNames", ArrayList(bundleNames))
                putExtra("loadingUI", loadingUI)
                putExtra("hideCancelButton", hideCancelButton)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (context is Activity) {
                context.startActivityForResult(intent, -1, null)
            } else {
                context.startActivity(intent, null)
            }

            updateActivityProgress(0, rnSessionId)
        }

        callback.onResponse(
            DataResponse.success(
                DynamicFeaturesDownloadRNBundlesResponse(
                    rnSessionId,
                ),
            ),
        )
    }

    /**
     * Cancels the plugin downloads of a matching session and drops it. Success is reported even
     * when no session existed for these names.
     */
    override fun cancelRNBundleDownload(bundleNames: List<String>, callback: DynamicFeaturesCancelCallback?) {
        val key = joinKey(bundleNames)

        val rnSession = rnSessions[key]
        rnSession?.pluginDownloadController?.cancelDownloads()
        rnSessions.remove(key)
        callback?.onResponse(DataResponse.success())
    }

    /**
     * Downloads modules and bundles as one combined session keyed "<modules>&<bundles>".
     * Non-plugin builds download only the bundles and report module session 0. Plugin builds start
     * the module install first and begin the bundle download only after it succeeds.
     */
    override fun downloadDFModulesAndRNBundles(
        moduleNamesOrIDs: List<String>,
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DynamicFeaturesDownloadCallback,
        combinedDownloadListener: CombinedDownloadStatusCallback,
        listener: DownloadStatusCallback?,
        rnListener: DynamicFeaturesRequestCallback?,
    ) {
        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("bundleNames should not be empty"))
            return
        }

        val invalidBundles = unmanifestedBundles(bundleNames)
        if (invalidBundles.isNotEmpty()) {
            callback.onResponse(DataResponse.error("These bundle names are invalid: ${invalidBundles.joinToString(", ")}"))
            return
        }

        val moduleNames2 = LinkedList<String>().apply { moduleNames.forEach { add(it) } }
        // For example, modules ["b","a"] and bundles ["x"] give the key "a,b&x", which
        // updateCombinedSession later matches by either half.
        val combinedKey = "${joinKey(moduleNames)}&${joinKey(bundleNames)}"

        if (!isPlugin) {
            // The shadowing val resolves the already-resolved names again; this result is what
            // gets stored in the combined session and the intent.
            val moduleNames = DynamicFeatureManager.toModuleNames(moduleNames)
            val rnSessionId = downloadBundles(bundleNames, rnListener)

            // With nothing to download, no combined session is stored, so combined listeners
            // passed in for this call are never attached.
            if (rnSessionId != 0) {
                putCombinedSession(
                    combinedKey,
                    0,
                    rnSessionId,
                    moduleNames,
                    bundleNames,
                    combinedDownloadListener,
                )
            }

            // The loading screen type 2 opens only when bundles are actually downloading; the
            // module side is reported as session 0.
            if (loadingUI != null && loadingUI > 0 && rnSessionId != 0) {
                val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java).apply {
                    putExtra("downloadType", 2)
                    putExtra("bundleNames", ArrayList(bundleNames))
                    putExtra("moduleNames", ArrayList(moduleNames))
                    putExtra("loadingUI", loadingUI)
                    putExtra("hideCancelButton", hideCancelButton)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

                if (context is Activity) {
                    context.startActivityForResult(intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }

                updateActivityProgress(0, rnSessionId)
            }

            callback.onResponse(
                DataResponse.success(
                    DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(
                        0,
                        rnSessionId,
                    ),
                ),
            )
        } else {
            // Plugin path: the screen opens before the install starts, but only when at least one
            // module is not installed, regardless of bundle state.
            if (loadingUI != null && loadingUI > 0) {
                if (moduleNames.any { !manager.getInstalledModules().contains(it) }) {
                    val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java).apply {
                        putExtra("downloadType", 2)
                        putExtra("bundleNames", ArrayList(bundleNames))
                        putExtra("moduleNames", ArrayList(moduleNames))
                        putExtra("loadingUI", loadingUI)
                        putExtra("hideCancelButton", hideCancelButton)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    if (context is Activity) {
                        context.startActivityForResult(intent, -1, null)
                    } else {
                        context.startActivity(intent, null)
                    }
                }
            }

            // This path calls startInstall directly, without installWithRetry, so failures are
            // never queued for retry.
            manager.startInstall(SplitInstallRequest(moduleNames2, null))
                .onSuccess(TaskSuccessListener<Int> { sessionId ->
                    if (sessionId != 0) {
                        registerModuleSession(sessionId, moduleNames, listener)
                    }

                    // Bundles start only after the module install succeeded, so a failed module
                    // install also skips the bundle download.
                    val rnSessionId = downloadBundles(bundleNames, rnListener)

                    // When both IDs are 0 no combined session is kept, though success is still
                    // reported with both zeros.
                    if (sessionId != 0 || rnSessionId != 0) {
                        putCombinedSession(
                            combinedKey,
                            sessionId,
                            rnSessionId,
                            moduleNames,
                            bundleNames,
                            combinedDownloadListener,
                        )
                    }

                    // Both IDs zero closes the loading screen opened above; otherwise it switches
                    // to combined progress.
                    updateActivityProgress(sessionId, rnSessionId)

                    callback.onResponse(
                        DataResponse.success(
                            DynamicFeaturesDownloadDFModulesAndRNBundlesResponse(
                                sessionId,
                                rnSessionId,
                            ),
                        ),
                    )
                })
                .onFailure(TaskFailureListener { e ->
                    updateActivityProgress(0, 0)
                    callback.onResponse(DataResponse.error(e.message ?: ""))
                })
        }
    }

    /**
     * Loads each resolved module through PluginLoader using the plugin context in plugin builds.
     * Modules without config are skipped silently, and success is reported either way.
     */
    override fun loadDFModules(
        moduleNamesOrIDs: List<String>,
        callback: DynamicFeaturesLoadCallback?,
    ) {
        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback?.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        val context = if (isPlugin) PluginLoader.getPluginContext() else this.context

        moduleNames.forEach {
            DynamicFeatureManager.findConfigByModuleName(it)?.let { pluginConfig ->
                PluginLoader.loadPlugin(pluginConfig, context)
            }
        }

        callback?.onResponse(DataResponse.success())
    }

    /**
     * Prunes the cancelled modules from queued retries, then cancels the registered install
     * session and logs an APM event with its timing. The queue pruning runs even when no session
     * is found.
     */
    override fun cancelDFModulesDownload(
        moduleNamesOrIDs: List<String>,
        callback: DynamicFeaturesCancelDownloadCallback?,
    ) {
        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback?.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        val key = joinKey(moduleNames)
        val pluginNames = joinKey(DynamicFeatureManager.toPluginNames(moduleNames))

        // drop the cancelled modules from queued retry requests
        if (DownloadRetryQueue.isRetryQueueEnabled()) {
            val removeList = ArrayList<PluginRetryDownloadItem>()
            val newList = ArrayList<PluginRetryDownloadItem>()

            // A queued request that shares any name is removed. If names remain, it is replaced by
            // a copy keeping callback, listener, priority and retry count; for example, queued
            // [a,b,c] with cancel [b] becomes [a,c], while queued [b] is dropped without calling
            // its callback.
            DownloadRetryQueue.retryQueue.forEach { request ->
                val originModuleList = request.request.moduleNames

                val filteredModuleNames = originModuleList.filterNot { moduleNames.contains(it) }

                if (filteredModuleNames.size != request.request.moduleNames.size) {
                    removeList.add(request)

                    if (filteredModuleNames.isNotEmpty()) {
                        val filteredList = LinkedList<String>().apply { filteredModuleNames.forEach { add(it) } }
                        val newRequest = SplitInstallRequest(filteredList, null)

                        newList.add(
                            PluginRetryDownloadItem(
                                newRequest,
                                request.callback,
                                request.listener,
                                request.priority,
                                request.retryCount,
                            ),
                        )
                    }
                }
            }

            // Removal and re-adding happen after the iteration, so the queue is not modified while
            // forEach walks it.
            removeList.forEach { request ->
                DownloadRetryQueue.retryQueue.remove(request)
            }

            newList.forEach { request ->
                DownloadRetryQueue.retryQueue.add(request)
            }
        }

        // The session lookup needs the exact same set of names used for the download; cancelling a
        // subset of a session's modules finds nothing.
        if (!moduleSessions.containsKey(key)) {
            callback?.onResponse(DataResponse.error("Download session cannot be found"))
            return
        }

        moduleSessions[key]?.let {
            manager.cancelInstall(it.sessionId)

            // Re-reads the entry the let already holds; a missing start time counts as 0.0, which
            // makes the duration equal to the end time.
            val startTime = moduleSessions[key]?.downloadStartTimestamp?.toDouble() ?: 0.0
            val timeEnd = System.currentTimeMillis()
            // Event 9000 carries dimensions [plugin key, sourcePage or ""] and values [-200.0,
            // start, end, end minus start, total bytes or 0.0]; each chained call is skipped if
            // newEvent returns null.
            ApmManager.getInstance().lubanApi
                .newEvent(9000)
                ?.addDimensions(listOf(pluginNames, sourcePage ?: ""))
                ?.addValues(listOf(
                    -200.0,
                    startTime,
                    timeEnd.toDouble(),
                    timeEnd.toDouble() - startTime,
                    moduleSessions[key]?.totalBytesToDownload?.toDouble() ?: 0.0,
                ))
                ?.flush()

            callback?.onResponse(DataResponse.success())
        }
    }

    /**
     * Requests a deferred uninstall; the two nested adapters forward the task result to the
     * nullable callback.
     */
    override fun uninstallDFModules(moduleNamesOrIDs: List<String>, callback: DynamicFeaturesUninstallCallback?) {
        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback?.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        manager.deferUninstall(moduleNames)
            .onSuccess(SplitInstallSuccessCallback(callback))
            .onFailure(SplitInstallFailureCallback(callback))
    }

    /**
     * Combines the module and bundle status checks into one response with the same validation
     * order: modules, then bundles, then manifest.
     */
    override fun getDFModuleAndRNBundleStatus(
        moduleNamesOrIDs: List<String>,
        bundleNames: List<String>,
        callback: DynamicFeaturesGetStatusCallback,
    ) {
        val moduleNames = DynamicFeatureManager.toModuleNames(moduleNamesOrIDs)
        if (moduleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("moduleNames should not be empty"))
            return
        }

        if (bundleNames.isEmpty()) {
            callback.onResponse(DataResponse.error("bundleNames should not be empty"))
            return
        }

        val invalidBundles = unmanifestedBundles(bundleNames)
        if (invalidBundles.isNotEmpty()) {
            callback.onResponse(DataResponse.error("These bundle names are invalid: ${invalidBundles.joinToString(", ")}"))
            return
        }

        val resList2 = ArrayList<DynamicFeaturesDFModuleStatus>()
        for (module in moduleNames) {
            var status = if (isPlugin) 0 else 1

            val isInstalledDF = manager.getInstalledModules().contains(module)
            // Unlike getDFModuleStatus, only a loaded plugin counts here; trigger config is not
            // consulted, so the same module can report a different status from the two methods.
            val isInstalledIT = DynamicFeatureManager.findConfigByModuleName(module)?.let { pluginConfig ->
                PluginLoader.isPluginLoaded(pluginConfig)
            } ?: false

            if (isPlugin && isInstalledDF && isInstalledIT) {
                status = 2
            }

            if (isPlugin && (isInstalledDF && !isInstalledIT)) {
                status = 1
            }

            if (!isPlugin && isInstalledIT) {
                status = 2
            }

            resList2.add(DynamicFeaturesDFModuleStatus(module, status))
        }

        val resList1 = ArrayList<DynamicFeaturesRNBundleStatus>()
        for (bundle in bundleNames) {
            resList1.add(DynamicFeaturesRNBundleStatus(bundle, if (missingBundleNames(bundleNames).contains(bundle)) 0 else 1))
        }

        callback.onResponse(
            DataResponse.success(
                DynamicFeaturesGetDFModuleAndRNBundleStatusResponse(
                    resList2,
                    resList1,
                ),
            ),
        )
    }

    /**
     * Shows the confirmation dialog only when the last stored state for this session has status 8;
     * an unknown session ID does nothing.
     */
    override fun confirmDownload(activity: Activity, sessionId: Int) {
        val installState = sessionStatusById[sessionId]
        if (installState != null && installState.status == 8) {
            // 12021 is the request code of the confirmation dialog
            manager.startConfirmationDialogForResult(installState, activity, 12021)
        }
    }

    /**
     * Merges a partial update into the matching combined session and notifies listeners only when
     * the overall status rises. Every argument is optional and a null one leaves that field
     * unchanged.
     */
    fun updateCombinedSession(
        sessionId: Int? = null,
        rnSessionId: Int? = null,
        moduleNames: List<String>? = null,
        bundleNames: List<String>? = null,
        moduleStatus: Int? = null,
        bundleStatus: Int? = null,
        moduleErrorCode: Int? = null,
        bundleErrorMessage: String? = null,
    ) {
        // combined keys are "<module key>&<bundle key>"; match by module names first, then by bundle names
        val key = moduleNames?.let { names ->
            val key = names.sorted().joinToString(",")
            // A key containing more than one '&' never matches, because it splits into more than
            // two parts.
            combinedSessions.keys.find { it.split("&").let { parts -> parts.size == 2 && parts[0] == key } }
        } ?: bundleNames?.let { names ->
            val key = names.sorted().joinToString(",")
            combinedSessions.keys.find { it.split("&").let { parts -> parts.size == 2 && parts[1] == key } }
        }

        // No session matches the given names, so there is nothing to update or notify.
        if (key == null) return
        val session = combinedSessions[key] ?: return

        if (sessionId != null) session.sessionId = sessionId
        if (rnSessionId != null) session.rnSessionId = rnSessionId
        if (moduleStatus != null) session.moduleDownloadStatus = moduleStatus
        if (bundleStatus != null) session.bundleDownloadStatus = bundleStatus
        if (moduleErrorCode != null) session.moduleDownloadErrorCode = moduleErrorCode
        if (bundleErrorMessage != null) session.bundleDownloadErrorMessage = bundleErrorMessage

        val moduleDownloadStatus = session.moduleDownloadStatus
        val bundleDownloadStatus = session.bundleDownloadStatus

        // A null overall status counts as 0, so any recalculated status above 0 is reported.
        val originalStatus = session.status ?: 0

        var recalculatedStatus = originalStatus

        // When a part reports a status from installingStatuses, the overall status becomes the
        // minimum of both parts; for example, bundle 5 and module 2 gives 2.
        if (moduleStatus != null && moduleStatus in installingStatuses) {
            if (bundleDownloadStatus != null) {
                recalculatedStatus = minOf(bundleDownloadStatus, moduleStatus)
            }
        }

        if (bundleStatus != null && bundleStatus in installingStatuses) {
            if (moduleDownloadStatus != null) {
                recalculatedStatus = minOf(moduleDownloadStatus, bundleStatus)
            }
        }

        // Status 6 from either part overrides the minimum, so the combined session takes status 6
        // as soon as one part reports it.
        if (moduleStatus == 6 || bundleStatus == 6) {
            recalculatedStatus = 6
        }

        // The overall status only moves upward. An update that would lower it, such as module 1
        // while overall is 2, changes the stored part statuses but sends nothing.
        if (recalculatedStatus > originalStatus) {
            session.status = recalculatedStatus
            val response: DynamicFeaturesGetCombinedDownloadSessionStatusResponse =
                DynamicFeaturesGetCombinedDownloadSessionStatusResponse(
                    sessionId = session.sessionId,
                    rnSessionId = session.rnSessionId,
                    moduleNames = session.moduleNames,
                    bundleNames = session.bundleNames,
                    status = recalculatedStatus,
                    moduleDownloadStatus = session.moduleDownloadStatus,
                    bundleDownloadStatus = session.bundleDownloadStatus,
                    moduleDownloadErrorCode = session.moduleDownloadErrorCode,
                    bundleDownloadErrorMessage = session.bundleDownloadErrorMessage,
                )
            combinedSessions[key]?.listeners?.forEach { it.onResponse(DataResponse.success(response)) }
            combinedListeners.forEach { it.onResponse(DataResponse.success(response)) }

            // Only overall 5 or 7 drops the session; after status 6 the entry remains in the map.
            when (recalculatedStatus) {
                5,
                7 -> {
                    combinedSessions.remove(key)
                }
            }
        }
    }

    /**
     * Source of RN session IDs: it is incremented once per new bundle session and never reset, so
     * IDs stay unique for this instance.
     */
    var bundleCounter = 0

    /**
     * Adapts the uninstall task's success to the nullable callback; the Void result is ignored.
     */
    class SplitInstallSuccessCallback(private val callback: DynamicFeaturesUninstallCallback?) : TaskSuccessListener<Void> {
        override fun onSuccess(result: Void?) {
            callback?.onResponse(DataResponse.success())
        }
    }

    /**
     * Reports the failure's message, or an empty string when it has none.
     */
    class SplitInstallFailureCallback(private val callback: DynamicFeaturesUninstallCallback?) : TaskFailureListener {
        override fun onFailure(exception: Exception) {
            callback?.onResponse(DataResponse.error(exception.message ?: ""))
        }
    }
}
