/*
 * Tracks when the app as a whole moves between foreground and background by counting started
 * activities, and tells registered listeners. Start and stop callbacks feed
 * onActivityVisibilityChanged. It treats the first start into an empty list as entering the
 * foreground, and the stop that empties the list as entering the background. After a long enough
 * background gap, entering the foreground also creates, stores and reports a new session.
 * Lifecycle callbacks are hooked up with the first listener and dropped when none remain.
 */
package com.dalveren.luban.common.foreground

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.reportException
import com.dalveren.filepreview.reportSession
import com.dalveren.filepreview.toDispatcher
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.session.SessionHolder
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.date.DateUtils
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.threads.DispatchType
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AppForegroundMgr : ActivityLifecycleListener {

    private const val TAG = "AppForegroundMgr"

    // Minimum time in background before returning to foreground starts a new session
    private const val SESSION_TIMEOUT = 60 * 1000 / 2L

    val listeners: MutableSet<ForegroundListener> by lazySynchronized {
        hashSetOf<ForegroundListener>()
    }

    /**
     * Holds simple class names, not instances, and allows duplicates. Two started instances of one
     * activity class add two entries and each stop removes only one, so the list empties only when
     * every start has a matching stop.
     */
    val foregroundActivities: MutableList<String> by lazySynchronized {
        arrayListOf<String>()
    }

    /**
     * Both times are written only inside the listener loops, so they stay unchanged while no
     * listener is registered.
     */
    internal var lastForegroundTime: Long = 0
    private var lastBackgroundTime: Long = 0

    fun onActivityVisibilityChanged(
        activity: String,
        foreground: Boolean,
        currentTime: Long
    ) {
        if (foreground) {
            if (foregroundActivities.isEmpty()) {
                // Example: stopped at 100,000 and started at 125,000 gives 25,000 < 30,000, so the
                // old session is kept. Started at 131,000 instead, the gap is 31,000 and a new
                // session starts, unless launch tracking is enabled.
                if ((currentTime - lastBackgroundTime) >= SESSION_TIMEOUT && !LaunchTimeProvider.isLaunchTrackingEnabled) {
                    LubanLogger.debug(TAG, "back return to foreground, start a new session")
                    val session = PortalInfo.Session()
                    val sessionId = UUID.randomUUID().toString()
                    AppUtils.defaultSdkVersion = sessionId
                    session.id = sessionId
                    session.startedAt = DateUtils.formatDate(Date())
                    session.events = PortalInfo.SessionEvent()
                    SessionHolder.session = session
                    LubanLogger.infoObject("Session", session, "start a new session:")
                    // Once AppContextHolder is initialized, a missing API throws out of this
                    // method, so the listeners are not notified and the activity is not added.
                    // Before that, any failure yields null and reporting is skipped.
                    val api: CustomModuleApi? =
                        if (AppContextHolder.isInitialized) {
                            ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                                ?: throw RuntimeException(
                                    "get " + CustomModuleApi::class.java.simpleName + " before init, " +
                                            "please check your init logic, and ensure deploy by reflect in SpearCollector"
                                )
                        } else {
                            try {
                                ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
                            } catch (e: Throwable) {
                                null
                            }
                        }
                    api?.reportSession(true, true)
                }
                listeners.forEach {
                    lastForegroundTime = currentTime
                    runCatching {
                        it.onEnterForeground(activity)
                    }.onFailure {
                        reportException(it)
                    }
                }
            }
            // Added after the listeners run, so the emptiness check above sees the state before
            // this start.
            foregroundActivities.add(activity)
        } else {
            foregroundActivities.remove(activity)
            if (foregroundActivities.isEmpty()) {
                listeners.forEach {
                    lastBackgroundTime = currentTime
                    runCatching {
                        it.onEnterBackground(activity)
                    }.onFailure {
                        reportException(it)
                    }
                }
            }
        }
    }

    private var callbacksRegistered = false

    /**
     * Returns null if the query throws. Otherwise it is true when this process's importance is
     * IMPORTANCE_FOREGROUND or a numerically lower, more important level.
     */
    fun isForeground() = runCatching {
        ActivityManager.RunningAppProcessInfo().also { info ->
            ActivityManager.getMyMemoryState(info)
        }.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }.getOrNull()

    fun register(listener: ForegroundListener) {
        // Runs asynchronously, so the listener may not be in the set yet when this returns.
        // callbacksRegistered prevents registering twice, and nothing is registered unless the
        // context is an Application.
        GlobalScope.launch(DispatchType.IMMEDIATE.toDispatcher()) {
            LubanLogger.debug(TAG, "registerForegroundListener")
            listeners.add(listener)
            if (AppContextHolder.context is Application && !callbacksRegistered) {
                (AppContextHolder.context as Application).registerActivityLifecycleCallbacks(this@AppForegroundMgr)
                callbacksRegistered = true
            }
        }
    }

    fun unRegister(listener: ForegroundListener) {
        GlobalScope.launch(DispatchType.IMMEDIATE.toDispatcher()) {
            LubanLogger.debug(TAG, "unRegisterForegroundListener")
            listeners.remove(listener)
            // Callbacks are dropped only when the last listener is removed, so a later register
            // hooks them up again.
            if (AppContextHolder.context is Application && listeners.size == 0 && callbacksRegistered) {
                LubanLogger.warn(TAG, "member size is 0")
                (AppContextHolder.context as Application).unregisterActivityLifecycleCallbacks(this@AppForegroundMgr)
                callbacksRegistered = false
            }
        }
    }

    /**
     * Only started and stopped change visibility; the other lifecycle callbacks do nothing.
     */
    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {
        try {
            onActivityVisibilityChanged(
                activity.javaClass.simpleName,
                true,
                System.currentTimeMillis()
            )
        } catch (e: Throwable) {
            reportException(e)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            onActivityVisibilityChanged(
                activity.javaClass.simpleName,
                false,
                System.currentTimeMillis()
            )
        } catch (e: Throwable) {
            reportException(e)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {

    }

}
