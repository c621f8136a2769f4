/*
 * Coordinates downloads of several plugins and merges their results into one listener.
 * downloadPlugins gives each plugin a PluginProgressListener, adds it to listenersByPlugin and
 * schedules a PluginDownloadTask on the executor only when no earlier listener for that plugin is
 * waiting or a forced reschedule applies, so concurrent requests for one plugin share one
 * download. Each task reports through a PluginDownloadListener, which fans results out to the
 * waiting listeners, and a waiter thread turns the per-plugin outcomes into one success or
 * failure. listenersByPlugin and activeDownloads are shared across threads and locked on
 * themselves.
 */
package com.ixtefen.reactpush.v4.download

import com.ixtefen.cropimage.library.Md5Util2
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.BundleDownloader
import com.ixtefen.reactpush.util.ExecutorHolder
import com.ixtefen.reactpush.util.FileUtils
import com.ixtefen.reactpush.sync.ReactPushCacheStore
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.v1.load.BundleLoader
import java.io.File
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray
import kotlin.jvm.internal.Ref

class PluginDownloader(
    private val bundleLoader: BundleLoader,
    val bundlePath: String,
    val downloadPath: String,
    private val store: BundleStore,
    private val syncPipeline: ReactPushCacheStore
) {
    /**
     * Listener for the background sync queued after a successful download, whose outcome nobody
     * waits for.
     */
    class NoOpLoadListener : SyncListener {
        override fun onStart() {
            // Do nothing
        }

        override fun onError(e: Exception) {
            // Do nothing
        }

        override fun onComplete(isFullSync: Boolean) {
            // Do nothing
        }
    }

    interface DownloadListener {
        fun onProgress(progress: Int)
        fun onFailure(exception: Exception)
        fun onSuccess()
    }

    /**
     * Plugin name to the listeners waiting on its download; a non-empty list makes downloadPlugins
     * join it instead of starting a new task.
     */
    private val listenersByPlugin: MutableMap<String, ArrayList<DownloadListener>> = HashMap()
    /**
     * Plugin name to its running BundleDownloader, added by PluginDownloadTask and removed by its
     * callbacks or by cancellation.
     */
    val activeDownloads: MutableMap<String, BundleDownloader> = HashMap()

    /**
     * Returned to the caller to withdraw this call's listeners, keyed by plugin name.
     */
    inner class DownloadHandle internal constructor(private val listenerMap: Map<String, DownloadListener>) {
        /**
         * Detaches the listeners of this handle and cancels the active
         * download of each of its plugins.
         */
        fun cancelDownloads() {
            for (entry in listenerMap.entries) {
                val key = entry.key
                val listener = entry.value

                var detached = false
                synchronized(listenersByPlugin) {
                    val listeners = listenersByPlugin[key]
                    if (!listeners.isNullOrEmpty()) {
                        // Only a listener that was still registered is told of the cancellation
                        // below; one that already got a result is left alone.
                        detached = listeners.remove(listener)
                        listeners.isEmpty()
                    }
                }

                synchronized(activeDownloads) {
                    activeDownloads.remove(key)?.cancel(true)
                }

                // A detached listener no longer receives the download's results, so it is told of
                // the cancellation here.
                if (detached) {
                    listener.onFailure(Exception("Download of $key was cancelled"))
                }
            }
        }
    }

    internal inner class PluginDownloadListener(private val pluginName: String) : DownloadListener {
        /**
         * With remove set, the whole list is taken away so a final result reaches each listener
         * once and the next request starts a fresh download; otherwise a copy is returned so
         * callbacks run outside the lock.
         */
        private fun takeListeners(remove: Boolean): List<DownloadListener>? {
            return synchronized(listenersByPlugin) {
                if (remove) {
                    listenersByPlugin.remove(pluginName)
                } else {
                    listenersByPlugin[pluginName]?.let { ArrayList(it) }
                }
            }
        }

        override fun onProgress(progress: Int) {
            val listeners = takeListeners(false)
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onProgress(progress)
                }
            }
        }

        override fun onFailure(exception: Exception) {
            val listeners = takeListeners(true)
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onFailure(exception)
                }
            }
        }

        override fun onSuccess() {
            val listeners = takeListeners(true)
            if (listeners != null) {
                for (listener in listeners) {
                    listener.onSuccess()
                }
            }
        }
    }

    /**
     * Per-plugin listener for one downloadPlugins call: it records its plugin's progress in a
     * shared slot and counts the latch down once its plugin ends.
     */
    internal class PluginProgressListener(
        private val index: Int,
        private val downloader: PluginDownloader,
        private val progressValues: AtomicIntegerArray,
        private val pluginNames: List<String>,
        private val downstream: DownloadListener,
        private val latch: CountDownLatch,
        private val failure: Ref.ObjectRef<Exception>,
        private val allSucceeded: AtomicBoolean,
        private val listenerMap: MutableMap<String, DownloadListener>,
        private val downloadMode: Int
    ) : DownloadListener {

        override fun onProgress(progress: Int) {
            // Each plugin writes only its own index, so updates from different download threads do
            // not overwrite each other.
            progressValues.set(index, progress)
            var sum = 0
            for (i in pluginNames.indices) {
                sum += progressValues.get(i)
            }
            // Plain average over all plugins of the call: 90, 45 and 0 give 135 / 3 = 45; the size
            // is never zero because an empty list returns earlier.
            val average = sum / pluginNames.size
            downstream.onProgress(average)
        }

        override fun onFailure(exception: Exception) {
            // With several failures, the waiter sees whichever exception was written last.
            failure.element = exception
            allSucceeded.set(false)
            latch.countDown()
        }

        override fun onSuccess() {
            latch.countDown()
        }
    }

    /**
     * Download plugins.
     */
    fun downloadPlugins(
        pluginNames: List<String>,
        listener: DownloadListener,
        downloadMode: Int
    ): DownloadHandle? {
        if (pluginNames.isEmpty()) {
            listener.onSuccess()
            return null
        }

        val progressValues = AtomicIntegerArray(pluginNames.size)
        // Counted down once per plugin by its success or failure, including plugins missing from
        // the manifest.
        val latch = CountDownLatch(pluginNames.size)
        val allSucceeded = AtomicBoolean(true) // stays true while no plugin download has failed
        val failure = Ref.ObjectRef<Exception>().apply {
            element = Exception("Failed to download plugin(s)")
        }
        
        // The waiter thread starts before any task is scheduled; it blocks until every plugin has
        // ended, then reports once.
        Thread(Runnable {
            try {
                latch.await()
                if (allSucceeded.get()) {
                    listener.onSuccess()
                    // After success, a sync is queued without a listener when the store holds an
                    // updated manifest.
                    val bundlePatchingAvailable = !store.updatedManifest.isEmpty()

                    if (bundlePatchingAvailable) {
                        syncPipeline.enqueueSync(NoOpLoadListener())
                    }
                } else {
                    listener.onFailure(failure.element)
                }
            } catch (e: InterruptedException) {
                listener.onFailure(e)
            }
        }).start()

        val listenerMap: MutableMap<String, DownloadListener> = HashMap()
        for (index in pluginNames.indices) {
            val pluginName = pluginNames[index]
            val pluginListener = PluginProgressListener(
                index, this, progressValues, pluginNames, listener, latch, failure, allSucceeded, listenerMap, downloadMode
            )
            listenerMap[pluginName] = pluginListener
            
            val plugin = bundleLoader.manifest?.findPlugin(pluginName)
            if (plugin == null) {
                // Fails only this plugin; the rest of the list is still scheduled.
                pluginListener.onFailure(IllegalStateException("Manifest hasn't been loaded or is malformed"))
                continue
            }

            // Mode 1 tries to replace a running download: it is cancelled without interrupting and
            // rescheduled, but if cancel refuses, this flag schedules no extra task.
            val forceReschedule = (downloadMode == 1)
            val shouldSchedule = AtomicBoolean(false)
            
            if (forceReschedule) {
                synchronized(activeDownloads) {
                    val existing = activeDownloads[pluginName]
                    shouldSchedule.set(true)
                    if (existing != null && existing.cancel(false)) {
                        PixelDensity.errorLogger.info("Cancelled $pluginName's download")
                        activeDownloads.remove(pluginName)
                    } else if (existing != null) {
                        PixelDensity.errorLogger.info("Cannot reschedule download for $pluginName as it is already downloaded")
                        shouldSchedule.set(false)
                    }
                }
            }

            // The first listener for a plugin starts its download and later ones join it; two
            // calls for the same plugin while the first runs give one task and two listeners.
            val shouldDownload = synchronized(listenersByPlugin) {
                var listeners = listenersByPlugin[pluginName]
                if (listeners == null) {
                    listeners = ArrayList()
                    listenersByPlugin[pluginName] = listeners
                }
                val shouldDownloadNew = listeners.isEmpty()
                listeners.add(pluginListener)
                shouldDownloadNew
            }
            
            if (shouldDownload || shouldSchedule.get()) {
                ExecutorHolder.execute(
                    PluginDownloadTask(this, pluginName, plugin, downloadMode, forceReschedule)
                )
            }
        }

        return DownloadHandle(listenerMap)
    }

    companion object {
        /**
         * Checks the bundle's MD5; on a match its modified time is stored in the primary and, if
         * present, backup bundle state before success is reported, and on a mismatch the bundle is
         * deleted after failure is reported.
         */
        internal fun verifyBundle(
            downloader: PluginDownloader,
            pluginName: String,
            plugin: Plugin,
            listener: PluginDownloadListener
        ) {
            PixelDensity.errorLogger.info("Verifying $pluginName's bundle file: Start")
            PixelDensity.errorLogger.info("$pluginName's bundleMD5 is ${plugin.bundleMd5}")

            val bundleFile = File(downloader.bundlePath).resolve("$pluginName.bundle")
            val md5Matching = Md5Util2.verify(bundleFile, plugin.bundleMd5)
            if (md5Matching) {
                val state = downloader.store.bundleState()
                state.setBundleModifiedTime(pluginName, bundleFile.lastModified())
                val preferences = downloader.store.bundleStateEntry
                preferences.primary.save(state)
                preferences.backup?.save(state)
                listener.onSuccess()
                PixelDensity.errorLogger.info("Verifying $pluginName's bundle file: Success")
            } else {
                PixelDensity.errorLogger.info("Verifying $pluginName's bundle file: Failure")
                listener.onFailure(SecurityException("$pluginName has invalid MD5"))
                try {
                    FileUtils.delete(bundleFile)
                } catch (ignored: Exception) {
                    // Ignore
                }
            }
        }
    }
}
