/*
 * Downloads the React bundles listed in a diff set into one folder and reports the combined
 * outcome to a SyncCallback on a background thread. Each entry counts down a shared latch once,
 * whether it was fetched, already present with a matching MD5, absent, or failed. A waiter thread
 * blocks on the latch, then writes a js.lock marker only when every entry succeeded.
 */
package com.ixtefen.reactpush.v2.download;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.Downloader;
import com.ixtefen.reactpush.v2.sync.SyncCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BundleDownloader {

  public final File downloadDir;

  public final SyncCallback callback;

  public final OkHttpClient client;

  public BundleDownloader(OkHttpClient client, String downloadDir, SyncCallback callback) {
    this.client = client;
    this.callback = callback;
    this.downloadDir = new File(downloadDir);
    this.downloadDir.mkdirs();
  }

  public void downloadBundles(List<BundleDiff> bundles) {
    // With nothing to fetch, the callback still arrives off the caller's thread, with false to say
    // no download happened.
    if (bundles == null || bundles.isEmpty()) {
      new Thread() {
        @Override
        public void run() {
          callback.onSuccess(false);
        }
      }.start();
      return;
    }
    final int size = bundles.size();
    // There is one count per entry, so the waiter is released only after every entry has been
    // counted down; each Downloader must call exactly one of its callback methods once, or the
    // waiter blocks forever.
    final CountDownLatch latch = new CountDownLatch(size);
    final AtomicBoolean success = new AtomicBoolean(true);
    final AtomicReference<Exception> error = new AtomicReference<>();
    final File lockFile = new File(downloadDir, "js.lock");

    PixelDensity.errorLogger.info(size + " bundles to download");
    PixelDensity.reporter.info(size + " bundles to download");

    for (BundleDiff bundle : bundles) {
      Downloader.DownloadCallback downloadCallback =
          new Downloader.DownloadCallback() {
            @Override
            public void onFailed(Call call, Exception e) {
              success.set(false);
              // With several failures, the exception reported is whichever one set the reference
              // last.
              error.set(e);
              latch.countDown();
            }

            @Override
            public void onDownloaded(File file) {
              latch.countDown();
            }
          };

      ReactBundle reactBundle = (ReactBundle) bundle.getBundle().second;
      // An entry with no bundle counts as done so the latch can still reach zero.
      if (reactBundle == null) {
        downloadCallback.onDownloaded(null);
        continue;
      }
      String bundleName = reactBundle.getName();
      String path = new File(downloadDir, bundleName + ".bundle").getPath();
      File file = new File(path);
      String md5 = reactBundle.getMd5();

      if (Md5Util2.verify(file, md5)) {
        PixelDensity.errorLogger.info(bundleName + " is already downloaded, skipping");
        PixelDensity.reporter.info(bundleName + " is already downloaded, skipping");
        downloadCallback.onDownloaded(file);
      } else {
        Downloader downloader =
            new Downloader(client, path, reactBundle.getUrl(), downloadCallback);
        downloader.start2();
      }
    }

    new Thread() {
      @Override
      public void run() {
        try {
          // The marker is removed before waiting and recreated only on full success, so its
          // presence means the last batch completed; createNewFile returns false if the file
          // already exists, and that is reported as a failure.
          lockFile.delete();
          latch.await();
          if (success.get()) {
            if (lockFile.createNewFile()) {
              callback.onSuccess(true);
            } else {
              callback.onFailure(
                  new Exception("Failed to create JS lock file in download folder."));
            }
          } else {
            callback.onFailure(error.get());
          }
        } catch (InterruptedException | IOException e) {
          callback.onFailure(e);
        }
      }
    }.start();
  }
}
