/*
 * Measures how long each drawn frame took and how many frames it dropped by reading Choreographer
 * internals through reflection and listening for view draws. The constructor does the reflective
 * setup; only if it succeeds does it register a lifecycle listener and a FrameTask with
 * LooperManager. From Android M onward the frame timestamp comes from Choreographer's frame-info
 * long array, while below M the monitor adds itself to a Choreographer callback queue and reads
 * the display event receiver's timestamp field. doFrame and onDraw only set flags;
 * FrameTask.processFrame consumes them, re-arms the callback and posts each interval and
 * dropped-frame count to every collector on fpsHandler. Nothing is processed while monitoring is
 * false.
 */
package com.dalveren.luban.module.fps.business.monitors

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import com.dalveren.filepreview.getMethodSafely
import com.dalveren.filepreview.invokeReflectMethod
import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.looper.LooperManager
import com.dalveren.luban.module.fps.business.FpsConfig
import com.dalveren.luban.module.fps.business.collectors.FpsCollector
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.math.round

@Suppress("LargeClass")
class FrameMonitor(
    val collectors: List<FpsCollector>,
    val fpsHandler: Handler
) : Choreographer.FrameCallback, ViewTreeObserver.OnDrawListener {

    /**
     * True only when initHiddenParameters succeeded; when false, nothing is registered and the
     * monitor stays inert.
     */
    var initialized: Boolean = false

    /**
     * Below M this becomes Choreographer's own mLock, so the reflective addCallbackLocked call
     * runs under the monitor Choreographer uses; otherwise, or if mLock is missing, it stays a
     * private object.
     */
    var lock = Any()
    /**
     * Set only below M, together with callbackQueue; left null from M onward, which turns
     * scheduleFrameCallback into a no-op.
     */
    var addCallbackMethod: Method? = null
    var callbackQueue: Any? = null

    /**
     * Passed as the third argument of addCallbackLocked when the monitor re-adds itself to the
     * queue.
     */
    var frameCallbackToken: Any? = null

    var displayEventReceiver: Any? = null
    /**
     * Read in doFrame to take the frame timestamp from displayEventReceiver below M.
     */
    var timestampField: Field? = null

    /**
     * Read by FrameTask.isValid and processFrame; it is never written in this class.
     */
    @Volatile
    var monitoring: Boolean = false
    var frameCount: Long = 0

    /**
     * These three flags are set by doFrame, set by processFrame, and set by onDraw respectively;
     * processFrame clears frameCalled and drawn each time it consumes them, while frameRecorded is
     * never reset here.
     */
    var frameCalled = false
    var frameRecorded = false
    var drawn = false

    /**
     * Running sum of all positive intervals that were posted to the collectors.
     */
    var totalLagNanos: Long = 0
    var frameTimestamp: Long = 0
    /**
     * System.nanoTime of the last frame that had a usable timestamp; later timestamps are clamped
     * to it.
     */
    var lastFrameNanos: Long = 0

    /**
     * Slot in frameInfo that is read as the frame timestamp: 1 before Android S and 2 from S
     * onward.
     */
    val timestampIndex: Int =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 1 else 2
    var frameInfo: LongArray? = null

    val lifecycleListener = LifecycleListener(this)

    /**
     * Setup runs in the constructor, so a failed reflection leaves the instance with no lifecycle
     * or looper registration.
     */
    init {
        initialized = initHiddenParameters()
        if (initialized) {
            AppLifeCircleMgr.register(lifecycleListener)
            LooperManager.register(FrameTask(false))
        }
    }

    fun initHiddenParameters(): Boolean {
        try {
            val choreographer = Choreographer.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Each reflective lookup returns false as soon as a value is missing, which leaves
                // initialized false.
                val choreographerFrameInfo = Choreographer::class.java.invokeReflectMethod<Any>(
                    "mFrameInfo",
                    choreographer
                ) ?: return false
                val frameInfo =
                    choreographerFrameInfo.javaClass.invokeReflectMethod<Any>(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            "frameInfo" else "mFrameInfo",
                        choreographerFrameInfo
                    ) as LongArray? ?: return false
                this.frameInfo = frameInfo
                if (frameInfo.size < timestampIndex) return false
            } else {
                val queues =
                    Choreographer::class.java.invokeReflectMethod<Any>("mCallbackQueues", choreographer) as Array<*>?
                val callbackQueue = queues?.get(1)
                if (callbackQueue == null) {
                    return false
                } else {
                    this.callbackQueue = callbackQueue
                    addCallbackMethod = callbackQueue.getMethodSafely(
                        "addCallbackLocked",
                        Long::class.javaPrimitiveType!!,
                        Any::class.java,
                        Any::class.java
                    ) ?: return false
                }
                val choreographerLock = Choreographer::class.java.invokeReflectMethod<Any>(
                    "mLock",
                    choreographer
                )
                lock = choreographerLock ?: Any()
                frameCallbackToken =
                    Choreographer::class.java.invokeReflectMethod<Any>("FRAME_CALLBACK_TOKEN", null)
                        ?: return false
                val displayEventReceiver = Choreographer::class.java.invokeReflectMethod<Any>(
                    "mDisplayEventReceiver",
                    choreographer
                ) ?: return false
                this.displayEventReceiver = displayEventReceiver
                // getDeclaredField throws if the field is absent, and the catch below turns that
                // into false.
                timestampField = displayEventReceiver.javaClass.getDeclaredField("mTimestampNanos")
                timestampField?.apply { isAccessible = true }
                if (timestampField == null) return false
            }
        } catch (e: Exception) {
            LubanLogger.error("FPS_FrameMonitor", "initHiddenParameters error")
            return false
        }
        return true
    }

    /**
     * reset clears cancelled and runs one processFrame, catching every Throwable so a failure is
     * reported rather than thrown.
     */
    inner class FrameTask(var cancelled: Boolean) : LooperManager.LooperCallback {
        override fun reset() {
            cancelled = false
            try {
                processFrame()
            } catch (e: Throwable) {
                reportException(e)
            }
        }

        override fun isValid() = monitoring

        override fun isCancelled() = cancelled

        override fun cancel() {
            cancelled = true
        }

        /**
         * Example: if FpsConfig.frameIntervalNanos were 16,666,667 and the interval 50,000,000,
         * the ratio 3.0 rounds to 3, minus one gives 2 dropped frames; an interval at or below one
         * frame interval gives 0.
         */
        override fun processFrame() {
            if (!monitoring) return
            // TODO frameCalled和drawn是同期的吗？
            if (!frameCalled && !drawn) return
            // A Choreographer frame callback runs once per post, so the monitor re-adds itself
            // after each doFrame to keep receiving frames.
            if (frameCalled) {
                frameCalled = false
                scheduleFrameCallback()
            }
            // A frame is counted and timed only when a draw happened since the last pass.
            if (!drawn) return
            drawn = false
            ++frameCount
            // From M onward the timestamp is read from frameInfo here; below M, frameInfo is null
            // and the value doFrame stored is used.
            frameInfo?.let {
                frameTimestamp = it[timestampIndex]
            }
            // A positive timestamp older than the last processed frame is moved up to it, so no
            // span is measured twice; with lastFrameNanos at 1000 and a timestamp of 800, the
            // interval is measured from 1000.
            if (frameTimestamp in 1 until lastFrameNanos) {
                frameTimestamp = lastFrameNanos
            }
            // A zero timestamp, such as one left by a failed read in doFrame, skips timing and
            // leaves lastFrameNanos unchanged.
            if (frameTimestamp > 0) {
                val nowNanos = System.nanoTime()
                val intervalNanos = nowNanos - frameTimestamp
                // A non-positive interval is neither posted nor added to totalLagNanos, but
                // lastFrameNanos still advances.
                if (intervalNanos > 0) {
                    var droppedFrame = 0
                    if (intervalNanos > FpsConfig.frameIntervalNanos) {
                        droppedFrame = (round(intervalNanos.toFloat() /
                            FpsConfig.frameIntervalNanos) - 1).toInt()
                    }
                    // Collectors run on fpsHandler's thread with the values captured here, not on
                    // the thread that timed the frame.
                    fpsHandler.post(object : Runnable {
                        override fun run() {
                            for (collector in collectors) {
                                collector.collect(intervalNanos, droppedFrame)
                            }
                        }
                    })
                    totalLagNanos += intervalNanos
                }
                lastFrameNanos = nowNanos
                frameRecorded = true
            }
        }
    }

    /**
     * Adds this monitor to the reflected callback queue under the Choreographer lock; any
     * exception from the call is swallowed.
     */
    fun scheduleFrameCallback() {
        try {
            synchronized((lock)) {
                addCallbackMethod?.invoke(
                    callbackQueue,
                    -1,
                    this,
                    frameCallbackToken
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks that a frame callback fired and, below M, stores the receiver's timestamp; a failed
     * read stores 0, which processFrame treats as unusable.
     */
    override fun doFrame(frameTimeNanos: Long) {
        frameCalled = true
        timestampField?.run {
            displayEventReceiver?.let {
                frameTimestamp = try {
                    get(it) as Long
                } catch (e: Exception) {
                    0
                }
            }
        }
    }

    override fun onDraw() {
        drawn = true
    }

    /**
     * Posts the draw-listener changes to the activity's decor view so they run through that view's
     * queue rather than inside the lifecycle callback.
     */
    class LifecycleListener(val frameMonitor: FrameMonitor) : ActivityLifecycleListener {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        /**
         * Pausing detaches the monitor from the decor view, so draws of paused activities do not
         * set drawn.
         */
        override fun onActivityPaused(activity: Activity) {
            activity.window?.apply {
                decorView?.apply {
                    this.post(RemoveDrawListenerTask(this, this@LifecycleListener))
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            activity.window?.apply {
                decorView?.apply {
                    this.post(AddDrawListenerTask(this, this@LifecycleListener))
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        class AddDrawListenerTask(
            val view: View,
            val listener: LifecycleListener
        ) : Runnable {
            override fun run() {
                // Remove first so the monitor is never registered twice on the same observer
                view.viewTreeObserver.removeOnDrawListener(listener.frameMonitor)
                view.viewTreeObserver.addOnDrawListener(listener.frameMonitor)
            }
        }

        class RemoveDrawListenerTask(
            val view: View,
            val listener: LifecycleListener
        ) : Runnable {
            override fun run() {
                view.viewTreeObserver.removeOnDrawListener(listener.frameMonitor)
            }
        }
    }
}
