/*
 * Routes key, touch and image-download callbacks into the CLS task. Download callbacks log the
 * event, and on success or failure they record the ImageView's on-screen geometry in the current
 * activity's model. The first key or touch event on a page that has recorded images marks the
 * model as reported, copies its image map and page names, and hands them to TouchWindowCalculation
 * on the io dispatcher. Every entry point does nothing when ApmToggle.clsOn is off, when the
 * current activity has no model, or once that model is reported.
 */
package com.dalveren.luban.module.cls.business

import android.app.Activity
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.ImageView
import com.dalveren.luban.api.cls.ClsModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.cls.data.IvInfo
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.toggle.ApmToggle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ClsModule : LubanModule, ClsModuleApi {

    companion object {
        private const val TAG = "CLS_Module"
    }

    /**
     * This is cached after the first successful lookup of the task named "CLS". While TaskManager
     * returns null, the lookup is repeated on each call.
     */
    private var clsTask: ClsTask? = null

    override fun taskFactory() : TaskFactory? {
        // The provider is built from the current toggle and config values each time this is
        // called.
        return ClsTaskProvider(ApmToggle.clsOn, CcmsApmConfig.clsMonitor)
    }

    override fun taskFactories() : List<TaskFactory>? {
        return null
    }

    override fun install() {
        LubanLogger.d(TAG, "ClsModule install")
    }

    /**
     * Key presses and touches both go to onTouchWindow, so the first user input of either kind
     * triggers the report.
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

    fun onTouchWindow(activity: Activity) {
        if (!ApmToggle.clsOn) {
            return
        }
        clsTask = if (clsTask != null) clsTask else
            TaskManager.getTaskByName("CLS") as ClsTask?
        clsTask?.let { task ->
            task.findCurrentModel()?.let { model ->
                if (model.clsInfo.hasReported || model.isTransparentActivity
                    || model.ivMap.isEmpty()
                ) {
                    // Because let is inline, this return leaves onTouchWindow itself, not just the
                    // lambda.
                    return
                } else {
                    // The flag is set before launching, so later inputs on this page skip the
                    // calculation and the download callbacks stop recording images.
                    model.clsInfo.hasReported = true
                    val clsInfo = model.clsInfo
                    clsInfo.fromPage = PageUtils.fromPage
                    clsInfo.toPage = PageUtils.toPage
                    // The calculation gets a copy of the map rather than the model's own map,
                    // while clsInfo is passed as the same shared object.
                    val ivMap = HashMap<ImageView, IvInfo>()
                    ivMap.putAll(model.ivMap)
                    GlobalScope.launch(LuBanDispatchers.io) {
                        TouchWindowCalculation(task, ivMap, clsInfo)
                    }
                }
            }
        }
    }

    override fun onDownloadStarted(source: Any, iv: ImageView) {
        if (!ApmToggle.clsOn) {
            return
        }
        clsTask = if (clsTask != null) clsTask else
            TaskManager.getTaskByName("CLS") as ClsTask?
        clsTask?.let { task ->
            task.findCurrentModel()?.let { model ->
                if (model.clsInfo.hasReported || model.isTransparentActivity) {
                    return
                }
                // A started download is only logged; geometry is recorded only on success or
                // failure.
                task.logImageEvent("onDownloadStarted", source, iv)
            }
        }
    }

    override fun onDownloadFailed(source: Any, iv: ImageView) {
        if (!ApmToggle.clsOn) {
            return
        }
        clsTask = if (clsTask != null) clsTask else
            TaskManager.getTaskByName("CLS") as ClsTask?
        clsTask?.let { task ->
            task.findCurrentModel()?.let { model ->
                if (model.clsInfo.hasReported || model.isTransparentActivity) {
                    return
                }
                task.logImageEvent("onDownloadFailed", source, iv)
                // Failed images are recorded too, so they are included in the later calculation.
                task.recordImage(source, iv)
            }
        }
    }

    override fun onDownloadSuccess(source: Any, iv: ImageView) {
        if (!ApmToggle.clsOn) {
            return
        }
        clsTask = if (clsTask != null) clsTask else
            TaskManager.getTaskByName("CLS") as ClsTask?
        clsTask?.let { task ->
            task.findCurrentModel()?.let { model ->
                if (model.clsInfo.hasReported || model.isTransparentActivity) {
                    return
                }
                task.logImageEvent("onDownloadSuccess", source, iv)
                task.recordImage(source, iv)
            }
        }
    }

}
