/*
 * Downloads a bundle archive through Downloader and unpacks it into a target directory. It
 * registers itself as Downloader's callback, so every result arrives here first: a finished
 * download is extracted and then passed to the caller's callback, while failures are passed on
 * unchanged. start3 begins the transfer, and once cancel takes effect no result reaches the
 * caller.
 */
package com.ixtefen.reactpush.util;

import com.facebook.react.modules.network.ProgressListener;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.util.Downloader.DownloadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BundleDownloader implements Downloader.DownloadCallback {
  public final Downloader downloader;
  public final DownloadCallback callback;
  public final String extractDir;
  /**
   * Set by cancel and read by the result callbacks, which may run on different threads, hence
   * atomics.
   */
  public final AtomicBoolean cancelled = new AtomicBoolean(false);
  public final AtomicBoolean finished = new AtomicBoolean(false);

  public BundleDownloader(
      OkHttpClient client,
      String packageDir,
      String extractDir,
      String url,
      final DownloadCallback callback) {
    this.downloader = new Downloader(client, packageDir, url, this);
    this.extractDir = extractDir;
    this.callback = callback;
  }

  public BundleDownloader(
      OkHttpClient client,
      String packageDir,
      String extractDir,
      String url,
      final DownloadCallback callback,
      boolean synchronous,
      ProgressListener progressListener) {
    this.downloader = new Downloader(client, packageDir, url, this, synchronous, progressListener);
    this.extractDir = extractDir;
    this.callback = callback;
  }

  @Override
  public void onDownloaded(File file) {
    // Marked finished before the cancel check, so a later cancel returns false even when this
    // result is discarded.
    finished.set(true);

    if (cancelled.get()) {
      return;
    }

    try {
      // The archive is extracted before the caller hears of success, so onDownloaded means the
      // files are already in extractDir.
      unzip(file.getPath(), extractDir);
      callback.onDownloaded(file);
    } catch (IOException e) {
      PixelDensity.errorLogger.info("Failed to extract " + file.getPath() + " to " + extractDir);
      callback.onFailed(null, e);
    }
  }

  @Override
  public void onFailed(Call call, Exception exception) {
    finished.set(true);

    if (cancelled.get()) {
      return;
    }

    callback.onFailed(call, exception);
  }

  public boolean cancel(boolean force) {
    Downloader downloader = this.downloader;
    Call call = downloader.call;

    // Cancels only if forced or the download is asynchronous, no result has arrived, and start3
    // has created a call. Example: a synchronous download cancelled with force false returns false
    // and keeps running.
    if ((force || !downloader.synchronous) && !finished.get() && call != null) {
      // The flag is set before cancelling, so the failure callback that the cancelled call
      // triggers is dropped instead of passed on.
      cancelled.set(true);
      call.cancel();
      return true;
    }

    return false;
  }

  public Call start3() {
    return downloader.start2();
  }

  public final void unzip(String path, String target) throws IOException {
    PixelDensity.errorLogger.info("Extracting: " + path + " to " + target);
    FileInputStream fis = new FileInputStream(path);
    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
    try {
    ZipEntry ze;
    int count;
    byte[] buffer = new byte[1024];

    while ((ze = zis.getNextEntry()) != null) {

      String filename = ze.getName();
      File allowFile = new File(target, filename);
      // Checked before anything is written, so an entry that resolves outside target aborts
      // extraction with an IOException; entries before it stay extracted.
      checkEntryPath(allowFile, target, filename);

      if (ze.isDirectory()) {
        allowFile.mkdirs();
        continue;
      }

      File parent = allowFile.getParentFile();
      parent.mkdirs();

      FileOutputStream fout = new FileOutputStream(allowFile);
      try {
        while ((count = zis.read(buffer, 0, buffer.length)) > -1) {
          fout.write(buffer, 0, count);
        }
      } finally {
        fout.close();
      }
      zis.closeEntry();
    }

    } finally {
      zis.close();
    }
  }

  private static void checkEntryPath(File dest, String target, String name) throws IOException {
    // Canonical paths resolve '..' segments and symbolic links before comparing. Example: target
    // /data/x and entry ../y give /data/y, which does not start with /data/x/, so it throws.
    String base = new File(target, ".").getCanonicalPath();
    String destPath = dest.getCanonicalPath();
    if (destPath.equals(base)) {
      return;
    }
    // The trailing separator stops a sibling such as /data/xy from matching base /data/x.
    if (!base.endsWith(File.separator)) {
      base += File.separator;
    }
    if (!destPath.startsWith(base)) {
      throw new IOException("Zip entry outside of target directory: " + name);
    }
  }
}
