/*
 * Multiplexes Application activity lifecycle callbacks to a list of ActivityLifecycleListener
 * objects. It hooks itself into the Application when a listener is added and unhooks when the list
 * empties. register and unRegister apply their list and flag changes inside coroutines on
 * LuBanDispatchers.fastMain.immediate. Each lifecycle override copies the list and calls every
 * listener, reporting a listener's throwable and logging any other failure.
 */
package com.dalveren.luban.common.lifecircle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.threads.LuBanDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object AppLifeCircleMgr : Application.ActivityLifecycleCallbacks {

  private const val TAG = "AppLifeCircleMgr"

  /**
   * Unlike the frame set, this is a list, so a listener added twice is stored and called twice,
   * and each unRegister removes one copy.
   */
  private val mLifeListenersLazy = lazySynchronized {
    mutableListOf<ActivityLifecycleListener>()
  }

  val mLifeListeners by mLifeListenersLazy

  private var registered: Boolean = false

  fun register(callback: ActivityLifecycleListener) {
    // The work is launched as a coroutine, so the listener is not guaranteed to be stored when
    // register returns.
    GlobalScope.launch(LuBanDispatchers.fastMain.immediate) {
      mLifeListeners.add(callback)
      // If the context is not an Application, the listener is still stored but nothing is hooked,
      // so it receives nothing until a later register finds an Application.
      if (AppContextHolder.context is Application && !registered) {
        (AppContextHolder.context as Application).registerActivityLifecycleCallbacks(AppLifeCircleMgr)
        registered = true
      }
    }
  }

  fun unRegister(callback: ActivityLifecycleListener) {
    GlobalScope.launch(LuBanDispatchers.fastMain.immediate) {
      mLifeListeners.remove(callback)
      // The callbacks are removed only when the list is empty. The type check repeats here because
      // the cast below needs an Application.
      if (AppContextHolder.context is Application && mLifeListeners.size == 0) {
        if (registered) {
          LubanLogger.d(TAG, "member size is 0")
          (AppContextHolder.context as Application).unregisterActivityLifecycleCallbacks(AppLifeCircleMgr)
          registered = false
        }
      }
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    try {
      // Iterates a copy so listeners may unregister inside a callback. The outer catch covers
      // failures outside the listener calls.
      mLifeListeners.toList().forEach {
        try {
          it.onActivityCreated(activity, savedInstanceState)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    try {
      mLifeListeners.toList().forEach {
        try {
          it.onActivityDestroyed(activity)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }

  override fun onActivityPaused(activity: Activity) {
    try {
      mLifeListeners.toList().forEach {
        try {
          it.onActivityPaused(activity)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }

  override fun onActivityResumed(activity: Activity) {
    try {
      mLifeListeners.toList().forEach {
        try {
          it.onActivityResumed(activity)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }

  /**
   * The same outState Bundle goes to every listener in order, so each sees what earlier listeners
   * wrote into it.
   */
  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    try {
      mLifeListeners.toList().forEach {
        try {
          it.onActivitySaveInstanceState(activity, outState)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }

  override fun onActivityStarted(activity: Activity) {
    try {
      mLifeListeners.toList().forEach {
        try {
          it.onActivityStarted(activity)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }

  override fun onActivityStopped(activity: Activity) {
    try {
      mLifeListeners.toList().forEach {
        try {
          it.onActivityStopped(activity)
        } catch (t: Throwable) {
          reportException(t)
        }
      }
    } catch (e: Throwable) {
      LubanLogger.e(TAG, e, "")
    }
  }
}
