/*
 * Installs a 7z bundle archive from a stream into bundleDir. It first resets every stored manifest
 * and the bundle config to empty defaults and marks the bundle state as local sync started, then
 * clears old bundle files and extracts the archive. On success it moves the extracted hdpi
 * drawables under the density name given by suffix, recreates the js and assets lock files and
 * saves the supplied manifest. On an IO or interrupt failure it marks the state as error. Each
 * save goes to the primary entry and, when present, to the backup.
 */
package com.ixtefen.reactpush.sync

import android.content.Context
import android.os.Build
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.ExecutorHolder
import com.ixtefen.reactpush.util.FileUtils
import com.ixtefen.reactpush.v3.data.BundleConfig
import com.ixtefen.reactpush.v4.load.ManifestBundleVerifier
import com.hzy.lib7z.IExtractCallback
import com.hzy.lib7z.Z7Extractor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/** Handles extracting bundles from a 7zip archive. */
open class BundleInstaller (
    private val store: BundleStore,
    private val suffix: String,
    private val bundleDir: String) {

  /**
   * Returns true only when extraction and the drawable swap both completed and the given manifest
   * was saved.
   */
  open fun syncLocal(context: Context, stream: InputStream, output: Manifest): Boolean {
    val success = doExtract(context, stream, output)
    return success
  }

  private fun clearDirectory() {
    val directory = File(bundleDir)
    // Deletes only the files the filter accepts. If the directory is missing, listFiles gives null
    // and nothing happens.
    directory.listFiles(ManifestBundleVerifier.BundleFileFilter)
        ?.forEach { it.delete() }
  }

  private fun doExtract(context: Context, stream: InputStream, output: Manifest): Boolean {
    // The state object is read before the resets so that it can be updated and saved back below.
    val source = store.bundleState()

    // Each stored manifest is overwritten with an empty Manifest, so no earlier manifest survives
    // a local install.
    Manifest().let {
      store.manifestEntry.primary.save(it)
      store.manifestEntry.backup?.save(it)
    }

    Manifest().let {
      store.lastManifestEntry.primary.save(it)
      store.lastManifestEntry.backup?.save(it)
    }

    Manifest().let {
      store.updatedManifestEntry.primary.save(it)
      store.updatedManifestEntry.backup?.save(it)
    }

    BundleConfig().let {
      store.bundleConfigEntry.primary.save(it)
      store.bundleConfigEntry.backup?.save(it)
    }

    Manifest().let {
      store.downloadedManifestEntry.primary.save(it)
      store.downloadedManifestEntry.backup?.save(it)
    }

    // Clear records of any current bundles
    store.prefs.edit().putStringSet("current_bundles", Collections.emptySet()).apply()

    // The state is saved as started before any file is touched. An install cut short therefore
    // leaves the state as started, not success.
    source.setSyncLocalStarted()
    store.bundleStateEntry.primary.save(source)
    store.bundleStateEntry.backup?.save(source)

    var success = false

    try {
      // bundleDir is joined as a plain string prefix, so it must end with a path separator for
      // these files to sit inside it.
      val jsLock = File("${bundleDir}js.lock")
      val assetsLock = File("${bundleDir}assets.lock")

      // The lock files are removed before the directory is cleared, and are recreated only after a
      // successful extraction and drawable swap.
      jsLock.delete()
      assetsLock.delete()
      clearDirectory()

      val start = System.currentTimeMillis()

      success = extractBundle(context, stream)

      val diff = System.currentTimeMillis() - start
      PixelDensity.errorLogger.info("7z" + "\t" + diff + "\t" + Build.MODEL + "\t" + Build.MANUFACTURER)
      // Turning a failed extraction into an IOException sends it to the same error state as a
      // failed file copy.
      if (!success) throw IOException("7z extraction failed")

      swapDrawableDirs()
      jsLock.createNewFile()
      assetsLock.createNewFile()

      source.setSyncLocalSuccess()

      // The supplied manifest replaces the empty one saved above only on success.
      store.manifestEntry.primary.save(output)
      store.manifestEntry.backup?.save(output)
    } catch (e: IOException) {
      source.setSyncLocalError()
      success = false
    } catch (e: InterruptedException) {
      source.setSyncLocalError()
      success = false
    }

    // Saves the final success or error state. Any other exception type escapes before this point
    // and leaves the saved state as started.
    store.bundleStateEntry.primary.save(source)
    store.bundleStateEntry.backup?.save(source)
    return success
  }


  private fun extractBundle(context: Context, bundleInputStream: InputStream): Boolean {
    val extractFolder = File(context.cacheDir, "temp")
    val extract7zBundle = File(extractFolder, "extract7z_rn_bundle.7z")
    try {
      // Removes any archive left from an earlier run. Failures here are ignored.
      FileUtils.delete(extract7zBundle)
    } catch (e: Exception) {
    }
    extract7zBundle.parentFile.mkdirs()
    extract7zBundle.createNewFile()

    // Copy to filesystem
    FileOutputStream(extract7zBundle).use { fileOutputStream ->
      bundleInputStream.copyTo(fileOutputStream)
    }

    // Either onError or onSucceed releases the latch, and succeeded records which of the two
    // fired.
    val countDownLatch = CountDownLatch(1)

    val bundleFolder = File(bundleDir)

    val succeeded = AtomicBoolean(false)

    Z7Extractor.extractFile(extract7zBundle.absolutePath, bundleFolder.absolutePath, object : IExtractCallback {
      override fun onStart() {
        PixelDensity.errorLogger.info("extractFile onStart: ${bundleFolder.absolutePath}")
      }
      override fun onGetFileNum(fileNum: Int) {}
      override fun onProgress(name: String?, size: Long) {}
      override fun onError(errorCode: Int, message: String?) {
        PixelDensity.errorLogger.info("extractFile onError, errorCode :$errorCode, message :$message, dest :${bundleFolder.absolutePath}")
        succeeded.set(false)
        countDownLatch.countDown()
      }
      override fun onSucceed() {
        PixelDensity.errorLogger.info("extractFile onSucceed: ${bundleFolder.absolutePath}")
        succeeded.set(true)
        countDownLatch.countDown()
      }
    })

    // Cleanup the bundle file
    try {
      FileUtils.delete(extract7zBundle)
    } catch (e: Exception) {
    }

    // Wait until the extractor reports success or failure
    countDownLatch.await()
    return succeeded.get()
  }

  /**
   * Example with suffix xxhdpi: an existing drawable-xxhdpi is renamed to
   * drawable-to-delete-<millis> and deleted in the background, then the extracted drawable-hdpi is
   * renamed to drawable-xxhdpi.
   */
  private fun swapDrawableDirs() {
    val hdpi = bundleDir + "drawable-hdpi"
    val selectedOne = bundleDir + "drawable-$suffix"
    // The timestamp gives each pending-delete directory its own name, so a later swap does not
    // rename onto a directory that is still being deleted.
    val target = bundleDir + "drawable-to-delete-${System.currentTimeMillis()}"

    val hdpiDir = File(hdpi)
    val sourceDir = File(selectedOne)
    val targetDir = File(target)
    if (sourceDir.exists()) {
      sourceDir.renameTo(targetDir)
      ExecutorHolder.execute(DeleteFileTask(targetDir))
    }

    if (hdpiDir.exists()) {
      hdpiDir.renameTo(sourceDir)
    }
  }
}
