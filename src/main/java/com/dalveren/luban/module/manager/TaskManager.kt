/*
 * Keeps task factories waiting to be built, builds them by dispatch type and runs each enabled
 * task in its own coroutine. addTask fills the pending map. launchByType picks the factories of
 * one type and builds them at once or, for IDLE, one per idle pass through IdleTaskHandler; both
 * paths end in buildAndLaunch. An enabled task is registered with every listener manager whose
 * interface it implements, then run, and with autoFinish it is unregistered through finishTask.
 * The three maps are ConcurrentHashMaps touched from coroutines on several dispatchers.
 */
package com.dalveren.luban.module.manager

import android.os.Looper
import com.dalveren.filepreview.reportException
import com.dalveren.filepreview.toDispatcher
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.component.AppComponentListener
import com.dalveren.luban.common.component.AppComponentMgr
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.common.frames.FrameCallbackListener
import com.dalveren.luban.common.frames.registerFrameCallbackCoroutine
import com.dalveren.luban.common.frames.unRegisterFrameCallbackCoroutine
import com.dalveren.luban.common.koom.KoomAnalysisListenerMgr
import com.dalveren.luban.common.koom.KoomDumpListenerMgr
import com.dalveren.luban.common.koom.KoomEventListener
import com.dalveren.luban.common.koom.KoomFileListenerMgr
import com.dalveren.luban.common.koom.KoomReportCallback
import com.dalveren.luban.common.koom.KoomStatsListener
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.looper.LooperManager
import com.dalveren.luban.common.rn_bridge.AddonManager
import com.dalveren.luban.common.rn_bridge.RnBridgeCallback
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.net.NetUtils
import com.dalveren.luban.common.utils.net.NetworkStateListener
import com.dalveren.luban.common.utils.screen.ScreenStateDispatcher
import com.dalveren.luban.common.utils.screen.ScreenStateListener
import com.dalveren.luban.module.task.Task2
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.threads.DispatchType
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.threads.runOrRepeat
import com.dalveren.luban.toggle.ApmToggle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

/**
 *
 * TaskManager
 *
 * 任务管理器
 *
 */
public object TaskManager {

  /**
   * taskBuilderMap
   *
   * 待构建的任务
   */
  private val taskBuilderMap = ConcurrentHashMap<String, TaskFactory>()
  /**
   * The coroutine job of each enabled task, keyed by task name; only finishTask drops an entry, so
   * tasks without autoFinish keep theirs.
   */
  private val runningJobs = ConcurrentHashMap<String, Job>()

  /**
   * startedTasks
   * 已构建的task，按名称索引
   */
  private val startedTasks = ConcurrentHashMap<String, Task2>()

  /**
   * Falls back to the startedTasks lookup when no task is passed. An unregister failure is
   * reported by the inner catch, so the job entry is still removed; the task itself stays in
   * startedTasks.
   */
  private fun finishTask(taskName: String, task: Task2?) {
    try {
      LubanLogger.d("TaskManager", "[finishTask] $taskName")
      (task ?: startedTasks[taskName])?.apply {
        try {
          unregisterTask(this)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
      runningJobs.remove(taskName)
    } catch (t: Throwable) {
      reportException(t)
    }
  }

  /**
   * Each check is independent, so a task implementing several listener interfaces joins every
   * matching manager; unregisterTask must test the same interfaces or a finished task keeps
   * getting callbacks.
   */
  private fun registerTask(task: Task2) {
    if (task is ActivityLifecycleListener) {
      AppLifeCircleMgr.register(task)
    }
    if (task is AppComponentListener) {
      synchronized(AppComponentMgr) {
        AppComponentMgr.mLifeListeners.add(task)
        // Only the first component listener attaches AppComponentMgr to the context; the flag
        // stops later listeners attaching it again.
        if (!AppComponentMgr.initialized) {
          AppContextHolder.context?.registerComponentCallbacks(AppComponentMgr)
          AppComponentMgr.initialized = true
        }
      }
    }
    if (task is FrameCallbackListener) {
      GlobalScope.launch(context = LuBanDispatchers.fastMain) {
        registerFrameCallbackCoroutine(task)
      }
    }
    if (task is LooperManager.LooperCallback) {
      LooperManager.register(task)
    }
    if (task is ForegroundListener) {
      AppForegroundMgr.register(task)
    }
    if (task is RnBridgeCallback) {
      AddonManager.callbacks.add(task)
    }
    if (task is NetworkStateListener) {
      synchronized(NetUtils) {
        NetUtils.getNetChangeListeners().add(task)
      }
    }
    if (task is KoomStatsListener) {
      KoomAnalysisListenerMgr.listeners.add(task)
    }
    if (task is KoomReportCallback) {
      KoomDumpListenerMgr.listeners.add(task)
    }
    if (task is KoomEventListener) {
      KoomFileListenerMgr.listeners.add(task)
    }
    if (task is ScreenStateListener) {
      ScreenStateDispatcher.listeners.add(task)
    }
  }

  public fun unregisterTask(task: Task2) {
    if (task is ActivityLifecycleListener) {
      AppLifeCircleMgr.unRegister(task)
    }
    if (task is AppComponentListener) {
      synchronized(AppComponentMgr) {
        AppComponentMgr.mLifeListeners.remove(task)
        // Detaching when the last listener leaves and resetting the flag lets a later registerTask
        // attach the callbacks again.
        if (AppComponentMgr.initialized && AppComponentMgr.mLifeListeners.size == 0) {
          AppContextHolder.context?.unregisterComponentCallbacks(AppComponentMgr)
          AppComponentMgr.initialized = false
        }
      }
    }
    // Frame, looper and foreground removals are launched, not awaited, so they can finish after
    // unregisterTask returns.
    if (task is FrameCallbackListener) {
      GlobalScope.launch(context = LuBanDispatchers.fastMain) {
        unRegisterFrameCallbackCoroutine(task)
      }
    }
    if (task is LooperManager.LooperCallback) {
      GlobalScope.launch(context = LuBanDispatchers.fastMain.immediate) {
        LooperManager.removeCallback(task)
      }
    }
    if (task is ForegroundListener) {
      GlobalScope.launch(context = DispatchType.IMMEDIATE.toDispatcher()) {
        AppForegroundMgr.unRegister(task)
      }
    }
    if (task is RnBridgeCallback) {
      AddonManager.callbacks.remove(task)
    }
    if (task is NetworkStateListener) {
      synchronized(NetUtils) {
        NetUtils.getNetChangeListeners().remove(task)
      }
    }
    if (task is KoomStatsListener) {
      KoomAnalysisListenerMgr.listeners.remove(task)
    }
    if (task is KoomReportCallback) {
      KoomDumpListenerMgr.listeners.remove(task)
    }
    if (task is KoomEventListener) {
      KoomFileListenerMgr.listeners.remove(task)
    }
    if (task is ScreenStateListener) {
      ScreenStateDispatcher.listeners.remove(task)
    }
  }

  /**
   * put stores the new factory before the duplicate check, so a second factory with the same name
   * replaces the first; debug builds then throw, other builds only log.
   */
  public fun addTask(taskFactory: TaskFactory) {
    val name = taskFactory.property.taskName
    val oldTask = taskBuilderMap.put(name, taskFactory)
    if (oldTask != null) {
      val exception = IllegalStateException("[addTask] error, already contain task: $name")
      if (AppContextHolder.isDebug) {
        throw exception
      } else {
        LubanLogger.e("LuBanError", exception)
      }
    }
  }

  /**
   * The built task goes into startedTasks even when disabled, so getTaskByName can return a task
   * that never ran. Whether enabled or not, the task's factory is then removed from the pending
   * map under the built task's name.
   */
  public fun buildAndLaunch(taskFactory: TaskFactory) {
    val newTask = taskFactory.build()
    val newTaskName = newTask.property.taskName
    startedTasks[newTaskName] = newTask
    // A task runs only when its own toggle and the global ApmToggle are both on; otherwise it is
    // never registered.
    if (!newTask.property.toggleOn || !ApmToggle.apmOn) {
      LubanLogger.d("TaskManager", "[buildAndLaunch] disable task: $newTaskName")
    } else {
      val dispatchType = newTask.property.dispatchType
      runningJobs[newTaskName] = GlobalScope.launch(context = dispatchType.toDispatcher()) {
        try {
          // Inside the job the order is register, beforeRun, runOrRepeat, then beforeFinish and
          // finishTask for autoFinish tasks; a throw is reported and the later steps are skipped.
          registerTask(newTask)
          LubanLogger.d("TaskManager", "[launchTask] $newTaskName on ${dispatchType.name}")
          newTask.beforeRun()
          runOrRepeat(newTask)
          if (newTask.property.autoFinish) {
            newTask.beforeFinish()
            finishTask(newTaskName, newTask)
          }
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    }

    taskBuilderMap.remove(newTaskName)
    // The count includes disabled tasks, since every built task is kept in startedTasks.
    if (taskBuilderMap.isEmpty()) {
      LubanLogger.d("TaskManager", "[buildAndLaunch] ${startedTasks.size} tasks all done")
    }
  }

  public fun getTaskByName(name: String): Task2? = startedTasks[name]

  /**
   * Runs on the dispatcher of the given type and filters a snapshot of the pending factories;
   * factories added afterwards are not picked up by this call.
   */
  public fun launchByType(type: DispatchType) {
    GlobalScope.launch(context = type.toDispatcher()) {
      val taskList = taskBuilderMap.values.filter {
        it.property.dispatchType == type
      }

      LubanLogger.i("TaskManager", "[launchByType] ${type.name} ${taskList.size}")

      // IDLE factories are spread over idle passes; every other type is built and launched at
      // once, in the filtered order.
      if (type == DispatchType.IDLE) {
        val index: Ref.IntRef = Ref.IntRef()
        index.element = 0
        val idleHandler = IdleTaskHandler(index, taskList)
        // The handler attaches to the queue of the thread this coroutine runs on, so that thread
        // needs a Looper.
        Looper.myQueue().addIdleHandler(idleHandler)
      } else {
        taskList.forEach { task ->
          buildAndLaunch(task)
        }
      }
    }
  }
}
