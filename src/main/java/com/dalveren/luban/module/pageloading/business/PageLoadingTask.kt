/*
 * Samples activities as they are created, records when each one started, and on its first resume
 * builds a timed PageLoadingInfo and starts a screenshot-based blank-page check for it. run copies
 * the monitor config into PageLoadingSettings and PageLoadingInfo. The lifecycle callbacks read
 * those settings, so sampling and the blacklist apply only after run. pageInfoMap is the state the
 * callbacks share: entries are added on create, read on resume and dropped on destroy. React
 * Native bridge messages with action "RNLC" are parsed and handed to DbLargeExceptionMonitor.
 */
package com.dalveren.luban.module.pageloading.business

import android.app.Activity
import android.os.Bundle
import com.google.gson.Gson
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.rn_bridge.RnBridgeCallback
import com.dalveren.luban.common.utils.page.PageTrackingProvider
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.pageloading.data.PageLoadingInfo
import com.dalveren.luban.module.pageloading.data.RnLcPayload
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.threads.runOrRepeat
import java.lang.ref.WeakReference
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PageLoadingTask(property: TaskProperty, private val newDetectMethod: Boolean) :
    BaseTask(property), ActivityLifecycleListener, RnBridgeCallback {

    /**
     * Holds the detector of the most recently resumed page, so that its screenshot task can be
     * told to stop when another page starts its own check.
     */
    private var lastSession: PageLoadingDetector? = null

    companion object {
        val nullInstance: PageLoadingTask? = null
        /**
         * Keyed by activity.hashCode(), so two activities with equal hashes overwrite each other.
         * onActivityDestroyed removes the entry for that activity.
         */
        val pageInfoMap = ConcurrentHashMap<Int, PageLoadingInfo>()
    }

    override suspend fun run() {
        LubanLogger.info("PAGE_LOADING_Task", "PageLoadingTask run: $property")
        // The config must be a CcmsApmConfig.PageMonitor. The rate, toggle and blacklist written
        // here are what onActivityCreated reads.
        PageLoadingSettings.sampleRate = (property.config as CcmsApmConfig.PageMonitor).sampleRate
        PageLoadingSettings.enabled = property.toggleOn
        PageLoadingInfo.ccmsConfig = property.config as CcmsApmConfig.PageMonitor
        PageLoadingInfo.isNewDetectMethod = newDetectMethod
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!PageLoadingSettings.enabled) {
            return
        }
        // A rate of 100 or more tracks every activity. Otherwise nextInt(100) yields 0..99, so a
        // rate of 30 passes for 0..29, about 30% of activities, and a rate of zero or below tracks
        // none.
        if (PageLoadingSettings.sampleRate >= 100
                || (PageLoadingSettings.sampleRate > 0 && Random().nextInt(100) < PageLoadingSettings.sampleRate)) {
            // Activities that do not implement PageTrackingProvider give a null page name here.
            val pageName = (activity as? PageTrackingProvider)?.pageTracking?.pageInfo?.pageId
            val isPageBlackListed = PageLoadingInfo.ccmsConfig?.page_black_list?.contains(pageName) ?: false
            if (!isPageBlackListed) {
                val pageLoadingInfo = PageLoadingInfo()
                pageLoadingInfo.techStartTime = System.currentTimeMillis()
                pageLoadingInfo.hashCode = activity.hashCode()
                // Any earlier entry under the same hash is replaced, which restarts its start
                // time.
                pageInfoMap[activity.hashCode()] = pageLoadingInfo
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        pageInfoMap.remove(activity.hashCode())
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        var pageLoadingInfo = pageInfoMap[activity.hashCode()]
        // Only the first resume of a tracked activity reports. hasReported is set on the stored
        // entry, so later resumes of the same activity do nothing.
        pageLoadingInfo?.run {
            if (!hasReported) {
                hasReported = true
                // A fresh info replaces the local reference while the map keeps the original. Load
                // time is end minus start: created at 1000 and resumed at 1450 gives 450 ms.
                pageLoadingInfo = PageLoadingInfo().apply {
                    this.hashCode = pageLoadingInfo?.hashCode ?: 0
                    this.techStartTime = pageLoadingInfo?.techStartTime ?: 0
                    this.fromPage = PageUtils.fromPage
                    this.toPage = PageUtils.toPage
                    this.pageId = PageUtils.currentPage
                    this.uiStack = PageUtils.getPageStack()
                    this.techEndTime = System.currentTimeMillis()
                    this.techLoadTime = this.techEndTime - this.techStartTime
                }
                lastSession?.screenshotTask?.stop = true
                // The activity is held only through a WeakReference while the check runs on the io
                // dispatcher.
                val pageLoadingDetector = PageLoadingDetector(WeakReference(activity), pageLoadingInfo!!)
                lastSession = pageLoadingDetector
                pageLoadingDetector?.run {
                    GlobalScope.launch(LuBanDispatchers.io) {
                        runOrRepeat(screenshotTask)
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onMessage(action: String, data: Any?) {
        when(action) {
            "RNLC" -> {
                // Data that is not a String is ignored, and so is any action other than "RNLC".
                if (data is String) {
                    val payload = Gson().fromJson(data.toString(), RnLcPayload::class.java)
                    DbLargeExceptionMonitor.handleRNLCLargeDataException(payload)
                }
            }
            else -> return
        }
    }
}
