/*
 * Coordinates bundle sync requests and runs one sync pass. enqueueSync puts a wrapped listener
 * into the shared pendingRequests queue and submits a SyncTask, while startSync submits a
 * ForceSyncTask directly. doSync checks that the local install succeeded and fetches manifest
 * info. It downloads a newer manifest when one is reported, then hands off to the plugin syncer
 * with or without a diff URL. Completion or failure drains every queued listener and clears the
 * shared syncing flag. The code assumes the instance is a PluginSyncer and uses its store, fetcher
 * and config.
 */
package com.ixtefen.reactpush.sync

import android.os.Build
import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.util.AsyncExecutor
import com.ixtefen.reactpush.util.BundleRegistry
import com.ixtefen.reactpush.util.DownloadStatus
import com.ixtefen.reactpush.v4.sync.PluginSyncer
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import okhttp3.Request

/**
    Base class that is the entry point for bundle sync.
    It handles the following:
    - the actual management of a syncing of (meta-)manifest and file download.
    - facilities that enforce a single (meta-)manifest syncing flow, however many requests for
      sync are given.
    - queuing of sync requests. Only for enqueuing but not for preemptive scheduling.
    */
abstract class BundleSyncer : ReactPushCacheStore {

  /**
   * The wrapped listener enters the shared queue before the task is submitted. The next sync that
   * completes or fails therefore drains the queue and reports to this listener.
   */
  override fun enqueueSync(listener: SyncListener?) {
    PixelDensity.errorLogger.info("Bundle sync requested")
    val wrappedListener = WrappedSyncListener(listener)
    pendingRequests.add(wrappedListener)
    AsyncExecutor.execute(SyncTask(this, wrappedListener))
  }

  /**
   * The raw listener is not added to pendingRequests, so the queue drain in doSync never reaches
   * it.
   */
  override fun startSync(listener: SyncListener?) {
    AsyncExecutor.execute(ForceSyncTask(this, listener))
  }

  /** Performs the sync */
  @Throws(IOException::class)
  fun doSync(listener: SyncListener) {
    // Only onStart goes to the given listener directly. Completion and errors reach listeners only
    // through pendingRequests.
    listener.onStart()
    // syncing stays true until syncListener's onError or onComplete, or failSync, clears it.
    syncing.set(true)

    // Notifies every queued request and unlocks the sync once it ends
    val syncListener = object : SyncListener {
      override fun onError(e: Exception) {
        // Polls until the queue is empty, so each queued request is told once, including requests
        // added while draining.
        var queued = pendingRequests.poll()
        while (queued != null) {
          queued.onError(e)
          queued = pendingRequests.poll()
        }
        syncing.set(false)
        PixelDensity.errorLogger.info("Bundle sync Failed")
      }

      override fun onComplete(success: Boolean) {
        var queued = pendingRequests.poll()
        while (queued != null) {
          queued.onComplete(success)
          queued = pendingRequests.poll()
        }
        PixelDensity.errorLogger.info("Bundle sync Complete")
        syncing.set(false)
      }

      override fun onStart() {}
    }

    // Subclasses must be PluginSyncer; any other subclass fails here with a ClassCastException.
    val syncer = this as PluginSyncer
    syncer.store.lastSyncTime.set(System.currentTimeMillis())

    val curState = syncer.store.bundleState()
    // Until the local bundle install has recorded success, the network sync is skipped and the
    // result is reported as failure.
    if (!curState.isSyncLocalSucccess) {
      syncListener.onComplete(false)
      return
    }

    val fetcher = syncer.manifestInfoFetcher
    // The full manifest fetch is tried only when the info fetch returns null.
    val result = fetcher.fetchManifestInfo() ?: fetcher.fetchManifest()
    if (result == null) {
      syncListener.onError(
          RuntimeException(
              "Failed to download meta-manifest or manifest info, likely due to " + "network error."
          )
      )
      return
    }

    // Non-null data means a newer manifest is reported. Null means the current one is the latest.
    val hasUpdate = result.data != null

    if (hasUpdate) {
      val manifestInfo = result.data!!

      val version = manifestInfo.rnVersion
      val url = manifestInfo.url

      PixelDensity.errorLogger.info("New manifest version available: $version, downloading")
      PixelDensity.reporter.onStatus(
              "New manifest version available: $version", DownloadStatus.PROGRESS
      )
      val manifest = doManifestDownload(url)
      // A manifest that is empty or failed to download ends the sync as an error, and no plugins
      // are synced.
      if (manifest == null || manifest.isEmpty) {
        PixelDensity.reporter.onStatus("New manifest version available: $version", DownloadStatus.FAILED)
        syncListener.onError(RuntimeException("Manifest is invalid"))
      } else {
        PixelDensity.errorLogger.info("Manifest is updated")
        PixelDensity.reporter.onStatus("New manifest version available: $version", DownloadStatus.SUCCESS)
        doSyncFromManifest(version, manifest, syncListener, url, manifestInfo.minDiffRnVersion)
        // The fetched info is persisted only once a valid manifest has been passed to doSyncFromManifest.
        syncer.manifestInfoFetcher.saveManifest()
      }
    } else {
      PixelDensity.errorLogger.info("Manifest version is latest, looking at last downloaded manifest")
      PixelDensity.reporter.info("Manifest version is latest, looking at last downloaded manifest")

      // With no new version, the stored updated manifest is synced again against the manifest to
      // update, with no diff URL.
      val rnManifest = syncer.getManifestToUpdate()
      val manifest = syncer.store.updatedManifest

      if (manifest == null || manifest.isEmpty) {
        PixelDensity.errorLogger.info("No outstanding manifests to update")
        PixelDensity.reporter.info("No outstanding manifests to update")
        syncListener.onComplete(false)
        return
      }

      syncer.syncPlugins(rnManifest, manifest, syncListener, null)
    }
  }

  protected open fun doSyncFromManifest(version: String, manifest: Manifest, listener: SyncListener,
      url: String, minDiffRnVersion: String?) {
    val syncer = this as PluginSyncer
    // Patching is off on API 21 and whenever the manager reports the flag with this key as
    // disabled.
    val enableBundlePatching = Build.VERSION.SDK_INT != 21 &&
        syncer.reactConfig.manager.isEnabled("ffb6576665fdf4fe540e978b709be9a2742bf5f38c45642cba7decf3fec23a83", null)
    var fullyUpdateDiff = true
    val tempManifest = syncer.store.manifest

    val compatibleRnVersion = tempManifest.version
    if (enableBundlePatching && compatibleRnVersion != null && minDiffRnVersion != null) {
      // Compares dot-separated numeric versions part by part. For example, installed 1.4.0 against
      // minimum 1.3 gives 4-3=1, so patching is used. 1.2.9 against 1.3 gives -1, and 1.3 against
      // 1.3.1 gives -1, so both do a full update. 1.3.0 against 1.3 gives 1, because the installed
      // version has more parts.
      fullyUpdateDiff = BundleRegistry.bundleNames.run {
        try {
          val split = compatibleRnVersion.split(Pattern.quote(".").toRegex()).toTypedArray()
          val minDiffSplit = minDiffRnVersion.split(Pattern.quote(".").toRegex()).toTypedArray()
          for (i in split.indices) {
            if (i >= minDiffSplit.size) {
              return@run 1
            }
            val s = Integer.parseInt(split[i])
            val diff = Integer.parseInt(minDiffSplit[i])
            if (s == diff) {
              continue
            }
            return@run s - diff
          }
          return@run if (minDiffSplit.size > split.size) -1 else 0
        } catch (e: Exception) {
          PixelDensity.errorLogger.onError(e)
          // A non-numeric part yields 0, which leads to a full update.
          0
        }
      } <= 0
    }

    if (!fullyUpdateDiff) {
      // The diff URL is looked up in the new manifest for the installed version.
      val diffUrl = manifest.getDiffUrl(compatibleRnVersion)
      PixelDensity.errorLogger.info("Updating with bundle patching. Diff URL is $diffUrl")
      PixelDensity.reporter.info("Updating with bundle patching. Diff URL is $diffUrl")
      syncer.syncPlugins(syncer.getManifestToUpdate(), manifest, listener, diffUrl)
    } else {
      PixelDensity.errorLogger.info("Updating without bundle patching")
      PixelDensity.reporter.info("Updating without bundle patching")
      syncer.syncPlugins(syncer.getManifestToUpdate(), manifest, listener, null)
    }
  }

  private fun doManifestDownload(manifestUrl: String): Manifest? {
    val client = OkHttpClientProvider.getOkHttpClient()
    // Connection: close asks the server not to keep the socket open after this request.
    val request = Request.Builder().url(manifestUrl).header("Connection", "close").build()

    var manifest: Manifest? = null
    // Any failure, including a non-2xx code, a missing body or bad JSON, is logged and gives null
    // instead of propagating.
    try {
      val response = client.newCall(request).execute()
      val body = response.body()
      if (!response.isSuccessful || body == null) {
        response.close()
        throw RuntimeException(
            "Failed to download (meta-)manifest. HTTP error code: " + response.code())
      }
      PixelDensity.errorLogger.info("(Meta-)manifest downloaded from $manifestUrl")
      // string() reads the whole body and closes it, which also releases the response.
      manifest = PixelDensity.gson.fromJson(body.string(), Manifest::class.java)
    } catch (e: Exception) {
      PixelDensity.errorLogger.onError(e)
    }

    return manifest
  }

  /* Tries to end the sync on error. */
  fun failSync(e: Exception) {
    // Runs the same drain as the error path in doSync, for failures raised outside it, and also
    // logs the exception itself.
    var listener = pendingRequests.poll()
    while (listener != null) {
      listener.onError(e)
      listener = pendingRequests.poll()
    }
    syncing.set(false)
    PixelDensity.errorLogger.info("Sync Failed")
    PixelDensity.errorLogger.onError(e)
  }

  companion object {
    /**
     * These companion values are shared by every BundleSyncer instance, so the queued listeners
     * and the syncing flag apply across the whole process.
     */
    @JvmField val pendingRequests = ConcurrentLinkedQueue<SyncListener>()
    @JvmField val syncing = AtomicBoolean(false)
  }

}
