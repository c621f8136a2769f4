/*
 * Watches the external image MediaStore and runs screenshot detection for the listener that
 * belongs to the current activity. Listeners are stored per activity name. The content observer is
 * registered when the first listener arrives and unregistered when the last one is removed. Change
 * callbacks arrive on a dedicated HandlerThread, which passes the query to the IO thread pool or
 * to BackgroundExecutor, depending on runOnIoThread.
 */
package com.dalveren.addon.screenshot.impl

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.addon.screenshot.ScreenshotProvider
import com.dalveren.threadpool.PoolType
import com.dalveren.threadpool.TaskBody
import com.dalveren.threadpool.TaskScheduler

class ScreenshotProviderImpl(context: Context, private val getCurrentActivityName: () -> String, private val runOnIoThread: Boolean) : ScreenshotProvider {

    /**
     * Keyed by getCurrentActivityName(), so a second registration from the same activity replaces
     * the earlier listener instead of adding one.
     */
    private val listeners = HashMap<String, ScreenshotListener>()

    private val observer = ScreenshotObserver(context)

    override fun registerListener(listener: ScreenshotListener): Boolean {
        // The observer is registered only for the first listener, and if that fails the listener
        // is not stored and false is returned.
        if (listeners.isEmpty() && !observer.registerObserver()) {
            return false
        }

        listeners[getActivityKey()] = listener

        Logger2.debug("[Screenshot] Registered for ${getActivityKey()}")

        return true
    }

    fun getActivityKey() = getCurrentActivityName()

    /**
     * Removes only the current activity's listener, and while other activities still hold
     * listeners the observer stays attached and true is returned.
     */
    override fun unregisterObserver(): Boolean {
        listeners.remove(getActivityKey())
        return if (listeners.isNotEmpty()) {
            true
        } else unregister()
    }

    private fun unregister() = try {
        observer.context.contentResolver.unregisterContentObserver(observer)
        true
    } catch (e: Exception) {
        false
    }

    override fun reregisterObserver() {
        if (listeners.isNotEmpty()) {
            Logger2.debug("[Screenshot] Registering again")
            observer.registerObserver()
        }
    }

    /**
     * Detaches the observer but leaves the listener map intact, so reregisterObserver can attach
     * it again while listeners remain.
     */
    override fun forceUnregister() {
        Logger2.debug("[Screenshot] unregistering")
        try {
            observer.context.contentResolver.unregisterContentObserver(observer)
        } catch (e: Exception) {
            //ignore
        }
    }

    /**
     * Each observer starts its own HandlerThread, and onChange is delivered on that thread's
     * looper.
     */
    inner class ScreenshotObserver(val context: Context) :
        ContentObserver(Handler(HandlerThread("ScreenshotProvider").apply { start() }.looper)) {

        fun registerObserver(): Boolean = try {
            // From API 29 the volume-specific external uri is used, while earlier releases use
            // EXTERNAL_CONTENT_URI, and descendants are included so changes to single image rows
            // also arrive.
            val contentUriExternal =
                if (Build.VERSION.SDK_INT >= 29) {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

            context.contentResolver.registerContentObserver(
                contentUriExternal,
                true,
                this
            )
            true
        } catch (e: java.lang.Exception) {
            //app will not be able to capture the screenshot event
            false
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            Logger2.debug("[Screenshot] Inside onchange")

            //not listening for any listeners from the current context
            if (!listeners.containsKey(getActivityKey())) return



            // In both branches the listener is looked up inside the task, when it runs, so it
            // belongs to whatever activity is current at that moment and may be null.
            if (runOnIoThread) {
                val task = object : TaskBody<Any> {
                    override fun onDoTask(): Any {
                        ScreenshotDetector.detectScreenshot(
                            context,
                            context.contentResolver,
                            uri,
                            listeners[getActivityKey()],
                            getCurrentActivityName
                        )
                        return Unit
                    }
                }
                TaskScheduler.SchedulerHolder.INSTANCE.submit(PoolType.IO, task, 0, 5, 0L, 0L, null, null, null, null, ErrorLogger)
            } else {
                org.androidannotations.api.BackgroundExecutor.execute(Runnable {
                    ScreenshotDetector.detectScreenshot(
                        context,
                        context.contentResolver,
                        uri,
                        listeners[getActivityKey()],
                        getCurrentActivityName
                    )
                }, 0L)
            }
        }
    }
}
