/*
 * Measures, per activity, the time from a touch-down to the first scroll callback of that gesture
 * that passes sampling, and reports it when it reaches the configured threshold. When an activity
 * is created, a GestureDetector is built whose listener writes into one GestureScrollLagInfo kept
 * for that activity. ScrollLagModule looks the detector up in activityModels by the activity's
 * hashCode and feeds it touch events; destroying the activity removes the entry. Within a gesture,
 * onDown clears hasReported and records the start times. The first qualifying onScroll, or a
 * single tap, sets hasReported so the rest of the gesture is ignored.
 */
package com.dalveren.luban.module.scroll_lag.business

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.scroll_lag.data.GestureScrollLagInfo
import com.dalveren.luban.module.scroll_lag.data.GestureScrollLagPbInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import java.util.Random

class GestureDetectorScrollLagTask(property: TaskProperty): ActivityLifecycleListener, BaseTask(property) {

    /**
     * Holds the default ScrollLagMonitor until run() swaps in the task's config. It is read on
     * every scroll, so the swap affects gestures from then on.
     */
    var monitorConfig: CcmsApmConfig.ScrollLagMonitor = CcmsApmConfig.ScrollLagMonitor()
    /**
     * Keyed by activity.hashCode(); ScrollLagModule.touchWindow uses the same key to find the
     * detector.
     */
    val activityModels: MutableMap<Int, GestureScrollLagModel> = mutableMapOf()

    override suspend fun run() {
        LubanLogger.log(TAG, "GestureDetectorScrollLagTask run $property")
        monitorConfig = property.config as CcmsApmConfig.ScrollLagMonitor
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A second create callback for the same key keeps the existing detector and info rather
        // than replacing them.
        if (activityModels.containsKey(activity.hashCode())) {
            return
        }
        // 创建
        val info = GestureScrollLagInfo()
        // The listener captures this single info object, so every gesture in the activity
        // overwrites the same fields, starting at onDown.
        val model = GestureScrollLagModel(
            info,
            GestureDetector(activity, object: GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent?): Boolean {
                    info.hasReported = false
                    info.downTime = System.currentTimeMillis()
                    // MotionEvent.eventTime uses the uptime clock, the same clock as
                    // SystemClock.uptimeMillis() in onScroll, so systemDuration compares readings
                    // from one clock.
                    info.systemDownTime = e?.eventTime ?: SystemClock.uptimeMillis()
                    info.downY = e?.rawY ?: 0f
                    LubanLogger.log(TAG, "onDown timestamp is donwTime:${info.downTime} systemDonwTime:${info.systemDownTime}")
                    // The result is passed back through GestureDetector.onTouchEvent, which
                    // touchWindow ignores.
                    return false
                }

                override fun onShowPress(e: MotionEvent?) {
                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    LubanLogger.log(TAG, "onSingleTapUp")
                    // Marking a tap as reported makes any later onScroll skip work until the next
                    // onDown resets the flag.
                    info.hasReported = true
                    return false
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                    // 本次手势已上报过则不再处理
                    if (!info.hasReported) {
                        val rate = monitorConfig.sampleRate
                        // A rate of 100 or more always samples, and 0 or less never does. For
                        // example, a rate of 30 passes when nextInt(100) gives 0..29. A draw that
                        // fails sets hasReported, so later scroll events in the same gesture do
                        // not draw again.
                        if (rate >= 100 || (rate > 0 && (
                                Random().nextInt(
                                    100
                                ) < rate
                            ))) {
                            // A zero time means no onDown has been recorded. In that case
                            // hasReported stays false, so the next scroll callback draws the
                            // sample again.
                            if (info.downTime != 0L && info.systemDownTime != 0L) {
                                // Example: down at wall-clock 1000 ms and the first sampled scroll
                                // at 1180 ms gives a duration of 180.
                                info.duration = System.currentTimeMillis() - info.downTime
                                info.systemDuration = SystemClock.uptimeMillis() - info.systemDownTime
                                LubanLogger.log(
                                    TAG,
                                    "duration:${info.duration}ms systemDuration:${info.systemDuration}ms"
                                )
                                info.hasReported = true
                                // The page name and stack are filled in before the threshold
                                // check, so the info holds them even when nothing is sent.
                                info.pageId = PageUtils.getPageName(activity)
                                info.uiStack = PageUtils.getPageStack()
                                // Only the wall-clock duration is compared. With a threshold of
                                // 150, a duration of 180 is reported, while 120 is only logged.
                                if (info.duration >= monitorConfig.threshold) {
                                    val json = GestureScrollLagPbInfo(info)
                                    // The task's toggle and the sample rate are sent along with
                                    // the payload built from the shared info.
                                    PbReporter.report(
                                        json,
                                        property.toggleOn,
                                        monitorConfig.sampleRate
                                    )
                                }
                            }

                        } else {
                            info.hasReported = true
                        }
                    }
                    return false
                }

                override fun onLongPress(e: MotionEvent?) {

                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return false
                }

            })
        )
        // From here on, touches routed for this activity reach the detector.
        activityModels[activity.hashCode()] = model
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // After removal, touchWindow finds no model for this key and drops its events.
        activityModels.remove(activity.hashCode())
    }

    companion object {

        private const val TAG = "SCROLL_RECYCLE_VIEW_LAG_Task"
    }

    /**
     * Pairs an activity's shared gesture info with the GestureDetector that ScrollLagModule feeds;
     * downTime defaults to 0.
     */
    data class GestureScrollLagModel(
        var info: GestureScrollLagInfo,
        var listener: GestureDetector,
        var downTime: Long = 0L
    )
}
