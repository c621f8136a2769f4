/*
 * Connects page, input and image-loading callbacks to the task registered under the name "LCP".
 * Every hook does nothing unless ApmToggle.lcpOn is set. Each hook also looks the task up from
 * TaskManager until a lookup succeeds, then reuses it. Download callbacks update the model found
 * for the ImageView, a new intent on a non-transparent activity replaces that activity's model,
 * and key or touch input asks the task to report.
 */
package com.dalveren.luban.module.lcp.business

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class LcpModule : LcpModuleApi, LubanModule {

    /**
     * No factory list; the single factory comes from taskFactory.
     */
    override fun taskFactories(): List<TaskFactory>? {
        return null
    }

    override fun taskFactory(): TaskFactory {
        // The toggle and config are read when this is called and fixed into the factory's
        // TaskProperty.
        return LcpTaskFactory(ApmToggle.lcpOn, CcmsApmConfig.lcpMonitor)
    }

    override fun install() {
        LubanLogger.log(TAG, "LcpModule install")
    }

    /**
     * Cached task. It stays null and is looked up again on each enabled callback until TaskManager
     * returns one.
     */
    private var lcpTask: LcpTask? = null

    companion object {
        private const val TAG = "LCP_Module"
    }

    /**
     * Only caches the task lookup; no model is touched.
     */
    override fun onActivityRestart(activity: Activity) {
        if (ApmToggle.lcpOn) {
            if(lcpTask == null) lcpTask = TaskManager.getTaskByName("LCP") as LcpTask?

            lcpTask?: return
        }
    }

    /**
     * Returns whether an image of the current page is still loading.
     * @return 1 is loading, 0 is not loading, -1 is disabled or no page model found.
     */
    override fun isInPageLoading(): Int {
        return if (!ApmToggle.lcpOn) -1
        else {
            // -1 also covers a missing task or no current model. Otherwise the result is 1 until
            // the model's lcpInfo is marked reported.
            if(lcpTask == null) lcpTask = TaskManager.getTaskByName("LCP") as LcpTask?

            lcpTask?.findCurrentModel()?.let { if (!it.lcpInfo.hasReported) 1 else 0 } ?: -1
        }
    }

    override fun onActivityNewIntent(activity: Activity, intent: Intent) {
        if (ApmToggle.lcpOn) {
            if(lcpTask == null) lcpTask = TaskManager.getTaskByName("LCP") as LcpTask?

            lcpTask?: return

            lcpTask?.let {
                val isTransparentActivity = PageUtils.isActivityTransparent(activity)
                LubanLogger.log(
                    "LCP_Task",
                    "onActivityNewIntent->${activity.javaClass.name}, isTransparentActivity->$isTransparentActivity"
                )
                // Models are keyed by activity.hashCode(). A new intent on a non-transparent
                // activity replaces its model with empty collections and a fresh LcpInfo, so
                // measurement restarts for that page; transparent activities keep their existing
                // model.
                if (isTransparentActivity == false) {
                    if (it.activityModels.containsKey(activity.hashCode())) {
                        it.activityModels.remove(activity.hashCode())
                    }
                    it.activityModels[activity.hashCode()] = LcpTask.LcpModel(
                        activity.hashCode(),
                        ArrayList(),
                        LinkedHashMap(),
                        LcpInfo(),
                        isTransparentActivity
                    )
                    // Debug-only trace of the new model's lcpViewWillAppearTime.
                    if (AppContextHolder.isDebug) {
                        LubanLogger.log(
                            "LCP_Task",
                            "onActivityNewIntent $activity#${activity.hashCode()} ${it.activityModels[activity.hashCode()]?.lcpViewWillAppearTime}"
                        )
                    }
                }
            }
        }
    }

    /**
     * Any key or touch event asks the task to report for this activity, passing 1.0.
     */
    fun onTouchWindow(activity: Activity) {
        if (ApmToggle.lcpOn) {
            if(lcpTask == null) lcpTask = TaskManager.getTaskByName("LCP") as LcpTask?

            lcpTask?: return

            lcpTask?.report(activity, 1.0)
        }
    }

    /**
     * A failed download is recorded through addImageInfo just like a successful one.
     */
    override fun onDownloadFailed(source: Any, iv: ImageView) {
        if (ApmToggle.lcpOn) {
            if(lcpTask == null) lcpTask = TaskManager.getTaskByName("LCP") as LcpTask?

            lcpTask?: return

            // Any Throwable from the task is caught here and not rethrown to the caller.
            try {
                lcpTask?.let {
                    val model = it.findModel(iv)
                    var ivHasReported = false
                    var isTransparentActivity = false
                    if (model != null) {
                        ivHasReported = model.lcpInfo.hasReported
                        isTransparentActivity = model.isTransparentActivity
                    }
                    // Skipped when the view has no model, its page has already reported, or the
                    // page is transparent.
                    if (model != null && !ivHasReported && !isTransparentActivity) {
                        it.logViewDetails("onDownloadFailed", source, iv)
                        it.addImageInfo(iv, source)
                    }
                }
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
            }
        }

    }

    /**
     * Unlike the other two download hooks, this one does not call addImageInfo. It records the
     * source in ivStartSourceList and counts it in lcpImgTotalCount.
     */
    override fun onDownloadStarted(source: Any, iv: ImageView) {
        if (ApmToggle.lcpOn) {
            if(lcpTask == null) lcpTask = TaskManager.getTaskByName("LCP") as LcpTask?

            lcpTask?: return

            try {
                lcpTask?.let {
                    val model = it.findModel(iv)
                    var ivHasReported = false
                    var isTransparentActivity = false
                    if (model != null) {
                        ivHasReported = model.lcpInfo.hasReported
                        isTransparentActivity = model.isTransparentActivity
                    }
                    if (model != null && !ivHasReported && !isTransparentActivity) {
                        model.ivStartSourceList.add(source)
                        it.logViewDetails("onDownloadStarted", source, iv)
                        model.lcpInfo.let { lcpInfo ->
                            lcpInfo.lcpImgTotalCount += 1
                        }
                    }
                }
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
            }
        }

    }

    override fun onDownloadSuccess(source: Any, iv: ImageView) {
        if (ApmToggle.lcpOn) {
            if(lcpTask == null) lcpTask = TaskManager.getTaskByName("LCP") as LcpTask?

            lcpTask?: return

            try {
                lcpTask?.let {
                    val model = it.findModel(iv)
                    var ivHasReported = false
                    var isTransparentActivity = false
                    if (model != null) {
                        ivHasReported = model.lcpInfo.hasReported
                        isTransparentActivity = model.isTransparentActivity
                    }
                    if (model != null && !ivHasReported && !isTransparentActivity) {
                        it.logViewDetails("onDownloadSuccess", source, iv)
                        it.addImageInfo(iv, source)
                    }
                }
            } catch (e: Throwable) {
                Result.failure<Unit>(e)
            }
        }
    }

    /**
     * Key dispatch, key down and touch dispatch all route to onTouchWindow.
     */
    override fun dispatchKeyEvent(activity: Activity, event: KeyEvent) {
        onTouchWindow(activity)
    }

    override fun onKeyDown(activity: Activity, keyCode: Int, event: KeyEvent) {
        onTouchWindow(activity)
    }

    override fun dispatchTouchEvent(activity: Activity, ev: MotionEvent) {
        onTouchWindow(activity)
    }
}
