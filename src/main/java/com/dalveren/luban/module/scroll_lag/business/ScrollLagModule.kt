/*
 * Connects activity touch dispatch to the scroll-lag task and supplies the factory that creates
 * that task. dispatchTouchEvent hands each event to touchWindow. touchWindow finds the registered
 * GestureDetectorScrollLagTask by name and passes the event to the detector stored for the
 * activity. onTouchEvent does nothing, and taskFactory returns null, while taskFactories returns a
 * one-element list.
 */
package com.dalveren.luban.module.scroll_lag.business

import android.app.Activity
import android.view.MotionEvent
import com.dalveren.luban.api.scroll_lag.ScrollLagModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.manager.TaskManager
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class ScrollLagModule: ScrollLagModuleApi, LubanModule {

    /**
     * Cached after the first lookup that returns a task; while lookups return null, each event
     * tries again.
     */
    private var gestureDetectorScrollLagTask: GestureDetectorScrollLagTask? = null
    private var scrollLagTask: ScrollLagTask?  = null

    override fun install() {
        LubanLogger.log(TAG, "ScrollLagModule install")
    }

    override fun taskFactories(): List<TaskFactory> {
        val list = ArrayList<TaskFactory>()
        // The toggle and config are read when this method is called and fixed into the factory's
        // property.
        list.add(ScrollLagTaskFactory(ApmToggle.scrollLagOn, CcmsApmConfig.scrollLagMonitor))
        return list
    }

    override fun onTouchEvent(activity: Activity, event: MotionEvent) {

    }

    override fun taskFactory(): TaskFactory? {
        return null
    }

    override fun dispatchTouchEvent(activity: Activity, ev: MotionEvent) {
        touchWindow(activity, ev)
    }

    fun touchWindow(activity: Activity, event: MotionEvent) {
        // The toggle is checked on every event. Turning it off stops forwarding but keeps the
        // cached task.
        if (ApmToggle.scrollLagOn) {
            if (gestureDetectorScrollLagTask == null) {
                // The name must match the task name set in ScrollLagTaskFactory.
                gestureDetectorScrollLagTask = TaskManager.getTaskByName("SCROLL_RECYCLE_VIEW_LAG") as GestureDetectorScrollLagTask?
            }
            // Activities with no model under their hashCode get no forwarding; each null step ends
            // the chain quietly.
            gestureDetectorScrollLagTask?.activityModels?.get(activity.hashCode())?.listener?.onTouchEvent(event)
        }

    }

    companion object {

        private const val TAG = "SCROLL_LAG_Module"
    }
}
