/*
 * Collects destroyed activities and fragments for leak checking and periodically decides which of
 * them have survived garbage collection too often. Activity lifecycle events register fragment
 * callbacks and hand destroyed activities to LeakTracker. On each run, run forces a GC, drops
 * collected entries from the shared watchedObjects list and counts the survivors. Objects whose
 * count reaches the configured limit are reported to KoomAnalysisListenerMgr and their class names
 * are stored, and hasTracked then stops further repetition.
 */
package com.dalveren.luban.module.koom.business.leak

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dalveren.filepreview.buildReportId
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig.KoomMonitor
import com.dalveren.luban.common.koom.KoomAnalysisListenerMgr
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.module.koom.business.KoomKeys
import com.dalveren.luban.module.koom.business.KoomReportConfig
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.RepeatableRunnable
import com.dalveren.luban.toggle.ApmToggle

class KoomLeakTask(property: TaskProperty) : BaseTask(property), RepeatableRunnable, ActivityLifecycleListener {

    /**
     * Casts the task's config on first use. A property whose config is not a KoomMonitor throws
     * ClassCastException here, which the factory avoids by always passing one.
     */
    private val config: KoomMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        property.config as KoomMonitor
    }

    @Suppress("DEPRECATION")
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // registerFragmentLifecycleCallbacks on the framework manager exists from API 26, and true
        // makes the callbacks also cover nested child fragments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.fragmentManager.registerFragmentLifecycleCallbacks(FragmentLeakReason.frameworkCallbacks, true)
        }

        // the support fragment library is optional, so it is looked up by class name
        var isSupportFragmentActivity = false
        val hasFragmentClass = try {
            Class.forName("androidx.fragment.app.Fragment")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
        if (hasFragmentClass) {
            val hasFragmentActivityClass = try {
                Class.forName("androidx.fragment.app.FragmentActivity")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
            if (hasFragmentActivityClass) {
                isSupportFragmentActivity = try {
                    Class.forName("androidx.fragment.app.FragmentActivity").isInstance(activity)
                } catch (e: ClassNotFoundException) {
                    false
                }
            }
        }
        // This branch is only reached when the androidx classes load and the activity is a
        // FragmentActivity, so the cast cannot fail.
        if (isSupportFragmentActivity) {
            // register the support callbacks recursively on the support fragment manager
            (activity as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(FragmentLeakReason.supportCallbacks, true)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        LubanLogger.i("KOOM_ActivityWatcher", "thread name : ${Thread.currentThread().name}")
        LeakTracker.watch(activity, ActivityWatcher.buildReportId())
    }

    override fun nextInterval(): Long = config.leak.sampleInterval

    private var hasTracked = false

    /**
     * Returns false after the first run that reported at least one leak; runs that find none leave
     * it true.
     */
    override fun shouldRepeat(): Boolean = !hasTracked

    override fun runImmediately(): Boolean = false

    override suspend fun run() {
        LubanLogger.i("KOOM_LeakTask", "KoomLeakTask run: $property")
        KoomReportConfig.projectId = config.event.projectId
        KoomReportConfig.foreground = ApmToggle.foreground
        LubanLogger.i("KOOM_LeakTask", "start to track the leak objs")
        val maxLeakObj = config.leak.maxDetectedCount
        val watchedObjects = LeakTracker.watchedObjects
        val leaks = if (watchedObjects.isEmpty()) {
            null
        } else {
            val leakObjects = LinkedHashSet<WatchedObject>()
            LubanLogger.i("KOOM_LeakInspector", "checkLeak: watchedObject size = ${watchedObjects.size}")
            LubanLogger.i("KOOM_LeakInspector", "triggering gc...")
            // The GC, a short pause and finalization give unreachable watched objects a chance to
            // clear their weak references before they are checked.
            try {
                Runtime.getRuntime().gc()
                Thread.sleep(100L)
                Runtime.getRuntime().runFinalization()
            } catch (e: InterruptedException) {
                LubanLogger.e("KOOM_LeakInspector", e, "triggerGc failed")
            }
            LubanLogger.i("KOOM_LeakInspector", "gc was triggered.")

            // drop the objects that have already been collected
            val collected = LinkedHashSet<WatchedObject>()
            // Iterates over a copy because watch can add entries to the synchronized list from
            // lifecycle callbacks while this loop runs.
            val iterator = ArrayList(watchedObjects).iterator()
            while (iterator.hasNext()) {
                val watched = iterator.next()
                if (watched.weakObjectRef.get() == null) {
                    collected.add(watched)
                }
            }
            for (watched in collected) {
                watchedObjects.remove(watched)
            }

            // objects still alive are counted; once the count reaches the limit they are reported as leaks
            val finished = LinkedHashSet<WatchedObject>()
            val aliveIterator = ArrayList(watchedObjects).iterator()
            while (aliveIterator.hasNext()) {
                val watched = aliveIterator.next()
                if (watched.weakObjectRef.get() != null) {
                    // detectCount counts the runs this object has survived. With maxDetectedCount
                    // 3 it is reported on its third surviving run, and with 0 or 1 on its first.
                    watched.detectCount++
                    LubanLogger.i(
                        "KOOM_LeakInspector",
                        "current activity = ${watched.className}, count = ${watched.detectCount}}, maxDetected count: $maxLeakObj"
                    )
                    if (watched.detectCount >= maxLeakObj) {
                        LubanLogger.i("KOOM_LeakInspector", "checkLeak: find a leak object, className = ${watched.className}")
                        leakObjects.add(watched)
                        finished.add(watched)
                    }
                } else {
                    // The object was cleared between the two passes, so it is dropped without
                    // being reported.
                    finished.add(watched)
                }
            }
            for (watched in finished) {
                watchedObjects.remove(watched)
            }
            LubanLogger.i("KOOM_LeakInspector", "checkLeak, leakObjects size = ${leakObjects.size}")
            leakObjects.toList()
        }
        // A null result means nothing was watched, and an empty one means nothing reached the
        // limit; in both cases nothing is reported or stored.
        leaks?.map { it.key to it.className }?.let { result ->
            LubanLogger.i("KOOM_LeakTask", "track , it.size = ${result.size}")
            if (result.isNotEmpty()) {
                KoomAnalysisListenerMgr.onLeakSummary(result)
                hasTracked = true
                result.forEach {
                    // Each leaked class name is added to the set read from KoomKeys and written
                    // back; if mmkv is null, nothing is saved. Outside debug builds,
                    // LeakTracker.watch skips classes found in that set.
                    val leakClassNames = KoomKeys.getLeakObjectClassNames().toMutableSet()
                    leakClassNames.add(it.second)
                    MMKVStore.mmkv?.encode(KoomKeys.leakObjectClassNameKey, leakClassNames)
                }
            }
        }
    }

}
