/*
 * Decides by sample rate whether to monitor this run and, if so, configures the tracker singleton
 * and installs an RNLagQueueFactory. Its activity callbacks forward start, stop and destroy to the
 * tracker only after run has installed monitoring, and other lifecycle events are ignored.
 */
package com.dalveren.luban.module.rnlag.business

import android.app.Activity
import android.os.Bundle
import com.facebook.react.bridge.queue.MessageQueueThreadProvider
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import java.util.Random

class RNLagTask(property: TaskProperty) : BaseTask(property),
    ActivityLifecycleListener {
    private var installed = false


    override suspend fun run() {
        val config = property.config as CcmsApmConfig.RNLagMonitor
        // The toggle is stored before sampling, so it is set even when this run is dropped.
        RNLagState.setToggleOn(property.toggleOn)
        LubanLogger.info(
            "RNLag_Task",
            "RNLagTask run toggleOn:${RNLagState.getToggleOn()}, config:${config.sampleRate}"
        )
        val sampleRate = config.sampleRate
        // sampleRate is a percentage: 100 or more always collects and 0 or less never does, while
        // 30 collects when nextInt(100) yields 0 to 29.
        val needCollect = sampleRate >= 100 || sampleRate > 0 && Random()
            .nextInt(100) < sampleRate
        if (!needCollect) {
            LubanLogger.info("RNLag_Task", "RNLagTask drop RNLag_Task info, sample rate $sampleRate")
            return
        }
        LubanLogger.info(
            "RNLag_Task",
            "RNLagTask run install toggleOn:${RNLagState.getToggleOn()}, config:${config.sampleRate}"
        )
        installed = true
        val rn = RNLagTracker.SingletonHolder.instance;
        // The monitor must be set before any activity starts, because the tracker's
        // onActivityStarted dereferences it with !!.
        rn.setMonitor(config)
        MessageQueueThreadProvider.setFactory(RNLagQueueFactory(rn))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (!installed) {
            return
        }
        val context = AppUtils.callback?.getReactContext(activity)
        if (context != null) {
            RNLagTracker.SingletonHolder.instance.onActivityStarted(activity, context)
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (!installed) {
            return
        }
        // Stop is forwarded only when a React context is found for the activity, while destroy is
        // forwarded regardless.
        val context = AppUtils.callback?.getReactContext(activity)
        if (context != null) {
            RNLagTracker.SingletonHolder.instance.onActivityStop(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (!installed) {
            return
        }
        RNLagTracker.SingletonHolder.instance.onActivityDestroyed(activity)
    }


}
