/*
 * Fans out the app's configuration, low-memory and trim-memory callbacks to every listener in one
 * shared set. Each callback holds this object's lock for the whole loop, and each listener call
 * has its own guard, so a listener that throws is reported and the rest still run. Anything that
 * escapes that guard is only logged.
 */
package com.dalveren.luban.common.component

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.reportException
import com.dalveren.luban.base.logger.LubanLogger

internal object AppComponentMgr : ComponentCallbacks2 {

    /**
     * Hash set, so a listener added twice keeps one entry and is notified once per callback.
     */
    val mLifeListeners: MutableSet<AppComponentListener> by lazySynchronized {
        hashSetOf<AppComponentListener>()
    }

    /**
     * Volatile so a write on one thread is seen by readers on other threads without taking the
     * lock.
     */
    @Volatile
    internal var initialized = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        try {
            synchronized(this) {
                mLifeListeners.forEach {
                    try {
                        it.onConfigurationChanged(newConfig)
                    } catch (e: Throwable) {
                        reportException(e)
                    }
                }
            }
        } catch (e: Throwable) {
            LubanLogger.error("AppComponentMgr", e, "")
        }
    }

    override fun onLowMemory() {
        try {
            synchronized(this) {
                mLifeListeners.forEach {
                    try {
                        it.onLowMemory()
                    } catch (e: Throwable) {
                        reportException(e)
                    }
                }
            }
        } catch (e: Throwable) {
            LubanLogger.error("AppComponentMgr", e, "")
        }
    }

    override fun onTrimMemory(level: Int) {
        try {
            synchronized(this) {
                mLifeListeners.forEach {
                    try {
                        it.onTrimMemory(level)
                    } catch (e: Throwable) {
                        reportException(e)
                    }
                }
            }
        } catch (e: Throwable) {
            LubanLogger.error("AppComponentMgr", e, "")
        }
    }


}
