/*
 * Overlay activity that shows progress while dynamic feature modules, RN bundles, or both are
 * downloaded, as chosen by downloadMode. The request listeners store session ids on it. As a
 * status callback, it receives module updates in onResponse and bundle updates in onRequest, drops
 * updates for other sessions, and turns the rest into moduleProgress and bundleProgress. It then
 * calls refreshProgress, which updates the view and finishes once the download is complete. A
 * failure shows an error screen whose retry resets progress and sends the download again.
 * onDestroy removes the activity from the provider listeners that match the mode.
 */
package com.dalveren.app.plugin.dynamicfeatures

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.bridge.web.NoOpDFModuleDownloadStatusListener
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNDownloadSessionStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesRequestCallback
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.dynamic.DynamicLoadingProgressView
import com.dalveren.app.react.dynamic.DynamicLoadingView
import com.dalveren.app.react.dynamic.DynamicLoadingView.DynamicLoadingCallback
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.base.DaggerDummyComponent
import com.dalveren.app.ui.base.DummyComponent
import com.dalveren.app.util.getAvailableInternalStorage
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.sz.bizcommon.concurrent.runOnMainThreadSafely

open class DynamicFeatureDownloadActivity :
    BaseActivity(),
    ValueProvider<Any>,
    DownloadStatusCallback,
    DynamicFeaturesRequestCallback {

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    lateinit var dummyComponent: DummyComponent
    /**
     * 0 downloads modules, 1 downloads RN bundles and 2 downloads both. retryDownload,
     * refreshProgress and onDestroy all switch on this value and do nothing for any other value.
     */
    @JvmField
    var downloadMode = DEFAULT_MODE
    @JvmField
    var pendingCount = 0
    /**
     * Passed unchanged to every download call in retryDownload.
     */
    @JvmField
    var useMobileData = false
    /**
     * Module percentage from 0 to 100. Mode 2 averages it with bundleProgress.
     */
    var moduleProgress = 0
    var bundleProgress = 0
    /**
     * Last status of the module session. Modes 0 and 2 finish only once it is 5.
     */
    var sessionStatus = 0
    /**
     * Module session id, set by the module request listeners. onResponse drops any update that
     * carries a different id.
     */
    var sessionId: Int = 0
    /**
     * Bundle session id, set by the bundle request listeners. onRequest drops any update for a
     * different id.
     */
    var expectedSessionId: Int = 0
    /**
     * When null, completion finishes the activity at once and Back keeps its default behaviour.
     */
    var progressView: DynamicLoadingProgressView? = null
    @JvmField
    var reactComponent: DynamicLoadingView? = null
    @JvmField
    var moduleNames = ArrayList<String>()
    @JvmField
    var bundleNames = ArrayList<String>()

    override fun setupComponent(userComponent: UserComponent) {
        dummyComponent = DaggerDummyComponent.builder()
            .appUserComponent(userComponent).activityHolder(ActivityHolder(this, this))
            .build()
        dummyComponent.inject(this)
    }

    override fun isOverlay(): Boolean {
        return true
    }

    /**
     * dummyComponent is lateinit, so calling this before setupComponent throws
     * UninitializedPropertyAccessException.
     */
    override fun get(): Any = dummyComponent

    override fun initContent(bundle: Bundle?) {
        runOnMainThreadSafely(DynamicLoadRunnable(this)::run)
    }

    override fun finish() {
        super.finish()
        // disable exit animation
        overridePendingTransition(0, 0)
    }

    // Posts the completion step on the progress view, or finishes right away without one.
    private fun finishAfterDelay() {
        val view = progressView
        if (view != null) {
            // DownloadCompleteRunnable runs 200 ms after the final updateProgress call.
            view.postDelayed(DownloadCompleteRunnable(this), 200L)
        } else {
            finish()
        }
    }

    // Resets progress and starts the download again for the current mode.
    private fun retryDownload() {
        runOnMainThreadSafely(DynamicLoadRunnable(this)::run)
        // Both counters are reset before refreshProgress, so the view shows 0 while the new
        // request starts.
        moduleProgress = 0
        bundleProgress = 0
        refreshProgress()
        when (downloadMode) {
            // Each mode sends its names to the matching provider call. Its response listener then
            // stores the new session id or marks that part as done.
            0 -> DynamicFeaturesRegistry.provider.downloadDFModulesWithOptions(
                moduleNames,
                0,
                useMobileData,
                ModulesDownloadResponseListener(this),
                NoOpDFModuleDownloadStatusListener()
            )

            1 -> DynamicFeaturesRegistry.provider.downloadRNBundles(
                bundleNames,
                0,
                useMobileData,
                BundlesDownloadResponseListener(this),
                NoOpDownloadStatusListener()
            )

            2 -> DynamicFeaturesRegistry.provider.downloadDFModulesAndRNBundles(
                moduleNames,
                bundleNames,
                0,
                useMobileData,
                ModulesAndBundlesResponseListener(this),
                ModulesAndBundlesStatusListener(),
                null,
                null
            )
        }
    }

    /**
     * Subclasses may override this. Every caller in this class passes a callback whose onRetry
     * calls retryDownload.
     */
    open fun showNetworkError(callback: DynamicLoadingCallback) {
        runOnMainThreadSafely(
            DynamicLoadingSetup(
                this,
                callback,
                R.drawable.ic_network_error,
                R.string.label_rn_network_error,
                R.string.text_rn_network_error_message
            )::run
        )
    }

    fun refreshProgress() {
        // All view work goes through runOnMainThreadSafely, so the request and status listeners
        // call this method instead of touching progressView themselves.
        Runnable {
            when (downloadMode) {
                0 -> {
                    progressView?.updateProgress(moduleProgress)
                    // In module mode, progress 100 is not enough on its own: the status must also
                    // be 5.
                    if (moduleProgress == 100 && sessionStatus == 5) {
                        finishAfterDelay()
                    }
                }

                1 -> {
                    progressView?.updateProgress(bundleProgress)
                    if (bundleProgress == 100) {
                        finishAfterDelay()
                    }
                }

                2 -> {
                    // Integer average: modules at 100 and bundles at 99 give 199 / 2 = 99, so the
                    // result reaches 100 only when both parts are at 100.
                    val prog = (moduleProgress + bundleProgress) / 2
                    progressView?.updateProgress(prog)
                    if (prog == 100 && sessionStatus == 5) {
                        finishAfterDelay()
                    }
                }
            }
        }.let { runOnMainThreadSafely(it::run) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result for request code 12021 closes this screen.
        if (requestCode == 12021 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }

    override fun onBackPressed() {
        // While a progress view exists, Back asks the user to confirm cancelling instead of
        // leaving.
        if (progressView != null) {
            progressView?.showCancelConfirmation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
        if (response.errorCode == 0) {
            val data = response.data as DynamicFeaturesGetDownloadSessionStatusResponse
            // Only updates for the current module session set the status, move progress or
            // change the screen.
            if (data.sessionId != sessionId) {
                return
            }
            sessionStatus = data.status
            // 2-4: in progress, 5: done, 6: failed, 7: closes, 8: asks the user to confirm
            when (data.status) {
                2, 3, 4 -> {
                    // Skips the update when the total is 0 or less, which also avoids dividing by
                    // zero.
                    if (data.totalBytesToDownload > 0L) {
                        val downloaded = data.bytesDownloaded.toDouble()
                        val total = data.totalBytesToDownload.toDouble()
                        // Truncates the percentage. 3,000,000 of 12,000,000 bytes gives 25, and
                        // 99.9% gives 99, so 100 comes only from status 5 or from every byte being
                        // downloaded.
                        moduleProgress = (downloaded / total * 100).toInt()
                        refreshProgress()
                    }
                }

                5 -> {
                    moduleProgress = 100
                    refreshProgress()
                }

                6 -> {
                    // Error code -10 leads to the insufficient storage screen, and every other
                    // failure shows the network error screen. Both screens retry through
                    // retryDownload.
                    if (data.errorCode == -10) {
                        runOnMainThreadSafely(
                            DynamicLoadingSetup(
                                this,
                                object : DynamicLoadingCallback {
                                    override fun onRetry() {
                                        retryDownload()
                                    }
                                },
                                R.drawable.ic_insufficient_storage_error,
                                R.string.label_rn_insufficient_storage,
                                R.string.text_rn_insufficient_storage_message
                            )::run
                        )
                    } else {
                        showNetworkError(object : DynamicLoadingCallback {
                            override fun onRetry() {
                                retryDownload()
                            }
                        })
                    }
                }

                7 -> finish()

                // Passes the current module session and this activity to the provider so the user
                // can confirm the download.
                8 -> DynamicFeaturesRegistry.provider.confirmDownload(this, sessionId)

                else -> {}
            }
        } else {
            // An error response is not matched to any session, so it shows the network error
            // screen whatever session is active.
            showNetworkError(object : DynamicLoadingCallback {
                override fun onRetry() {
                    retryDownload()
                }
            })
        }
    }

    override fun onRequest(response: ApiResponse<DynamicFeaturesGetRNDownloadSessionStatusResponse>) {
        if (response.errorCode == 0) {
            val data = response.data as DynamicFeaturesGetRNDownloadSessionStatusResponse
            if (data.rnSessionId != expectedSessionId) {
                return
            }
            // 6: failed
            if (data.status == 6) {
                // A failed bundle session is treated as a storage problem only when no internal
                // storage is left. Otherwise it is treated as a network error.
                if (getAvailableInternalStorage() == 0L) {
                    runOnMainThreadSafely(
                        DynamicLoadingSetup(
                            this,
                            object : DynamicLoadingCallback {
                                override fun onRetry() {
                                    retryDownload()
                                }
                            },
                            R.drawable.ic_insufficient_storage_error,
                            R.string.label_rn_insufficient_storage,
                            R.string.text_rn_insufficient_storage_message
                        )::run
                    )
                } else {
                    showNetworkError(object : DynamicLoadingCallback {
                        override fun onRetry() {
                            retryDownload()
                        }
                    })
                }
            }
            // This also runs after the failure branch, so the reported progress is applied even
            // for a failed session. refreshProgress compares it with 100 as a percentage.
            bundleProgress = data.progress
            refreshProgress()
        } else {
            showNetworkError(object : DynamicLoadingCallback {
                override fun onRetry() {
                    retryDownload()
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mode 2 registered for both kinds of update, so it removes both listeners.
        when (downloadMode) {
            0 -> DynamicFeaturesRegistry.provider.removeDownloadStatusListener(this)
            1 -> DynamicFeaturesRegistry.provider.removeRNBundleListener(this)
            2 -> {
                DynamicFeaturesRegistry.provider.removeDownloadStatusListener(this)
                DynamicFeaturesRegistry.provider.removeRNBundleListener(this)
            }
        }

    }
}
