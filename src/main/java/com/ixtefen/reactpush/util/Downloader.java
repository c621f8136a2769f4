/*
 * Fetches one URL over OkHttp into a local file and reports the outcome to a DownloadCallback.
 * start2 builds the request, optionally adds a progress interceptor, stores the call and runs it
 * either on OkHttp's asynchronous queue or as a blocking execute on a new thread; both paths end
 * in onResponse or onError. The body is written to a temporary file beside the target and renamed
 * into place, and for .bundle paths each stage is also sent to PixelDensity.reporter.
 */
package com.ixtefen.reactpush.util;

import com.facebook.react.modules.network.ProgressListener;
import com.ixtefen.reactpush.PixelDensity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Downloader implements Callback {
  public final OkHttpClient client;
  public final ProgressListener progressListener;
  public final DownloadCallback callback;
  /**
   * Assigned in start2 before the call runs, so BundleDownloader can read it to cancel.
   */
  public Call call;
  public final boolean synchronous;
  public final String path;
  public final String url;

  public Downloader(
      OkHttpClient client, String path, String url, DownloadCallback callback) {
    this.client = client;
    this.callback = callback;
    this.path = path;
    this.url = url;
    this.progressListener = null;
    this.synchronous = false;
  }

  public Downloader(
      OkHttpClient client,
      String path,
      String url,
      DownloadCallback callback,
      boolean synchronous,
      ProgressListener progressListener) {
    this.client = client;
    this.callback = callback;
    this.path = path;
    this.url = url;
    this.progressListener = progressListener;
    this.synchronous = synchronous;
  }

  public interface DownloadCallback {
    void onDownloaded(File file);

    void onFailed(Call call, Exception e);
  }

  public final void onError(Call call, Exception e) {
    PixelDensity.errorLogger.info(
        "Downloading failed: " + e.getMessage() + " - " + call.request().url());
    PixelDensity.errorLogger.onError(e);
    callback.onFailed(call, e);
  }

  public final void notifyStatus(DownloadStatus status) {
    // Only paths containing .bundle are reported, under their last segment:
    // /data/pkg/index.android.bundle reports Downloading: index.android.bundle.
    if (path.contains(".bundle")) {
      String[] parts = path.split("/");
      String name = parts[parts.length - 1];
      PixelDensity.reporter.onStatus("Downloading: " + name, status);
    }
  }

  public Call start2() {
    try {
      PixelDensity.errorLogger.info("Downloading file: " + url + " to " + path);
      notifyStatus(DownloadStatus.PROGRESS);

      Request.Builder builder =
          new Request.Builder()
              .url(url);

      Request request = builder.build();
      OkHttpClient client = this.client;

      if (progressListener != null) {
        // A derived client adds the interceptor for this download only, leaving the shared client
        // unchanged.
        client = client.newBuilder().addNetworkInterceptor(new ProgressInterceptor(this)).build();
      }

      call = client.newCall(request);
      if (!synchronous) {
        call.enqueue(this);
      } else {
        // Synchronous mode runs the blocking call on its own thread.
        new Thread() {
          @Override
          public void run() {
            try {
              // Even in synchronous mode start2 returns right away; the caller's thread does not
              // block on the transfer.
              onResponse(call, call.execute());
            } catch (IOException e) {
              onError(call, e);
            } catch (Exception e) {
              // Exceptions other than IOException are only logged, and the callback is not told.
              PixelDensity.errorLogger.onError(e);
            }
          }
        }.start();
      }

      return call;
    } catch (Exception e) {
      PixelDensity.errorLogger.onError(e);
      // Null tells the caller that the download never started; the callback is not invoked.
      return null;
    }
  }

  @Override
  public void onFailure(Call call, IOException e) {
    onError(call, e);
  }

  @Override
  public void onResponse(Call call, Response response) throws IOException {
    try {
      if (response.isSuccessful()) {
        InputStream is = response.body().byteStream();
        // Writing to path.tmp first keeps a partly downloaded body from replacing the existing
        // file.
        File tmpFile = new File(path + ".tmp");
        File parent = tmpFile.getParentFile();
        parent.mkdirs();

        try (BufferedInputStream input = new BufferedInputStream(is);
            OutputStream output = new FileOutputStream(tmpFile)) {
          byte data[] = new byte[1024];

          for (int count; (count = input.read(data)) != -1; ) {
            output.write(data, 0, count);
          }

          output.flush();
          output.close();
          input.close();
        }

        if (tmpFile.exists() && tmpFile.isFile()) {
          // delete original file first
          new File(path).delete();
        }

        File finalFile = new File(path);
        // A failed rename is reported with the response's status message as the error text.
        if (tmpFile.renameTo(finalFile)) {
          if (progressListener != null) {
            // Progress is closed off with the file size as both done and total, flagged as
            // finished.
            progressListener.onProgress(finalFile.length(), finalFile.length(), true);
          }

          PixelDensity.errorLogger.info("Downloaded: " + path);
          notifyStatus(DownloadStatus.SUCCESS);
          callback.onDownloaded(new File(path));
        } else {
          notifyStatus(DownloadStatus.FAILED);
          onError(call, new Exception(response.message()));
        }
      } else {
        notifyStatus(DownloadStatus.FAILED);
        onError(call, new Exception(response.message()));
      }
    } catch (Exception e) {
      notifyStatus(DownloadStatus.FAILED);
      onError(call, e);
    } finally {
      // Closing the response releases the connection whichever branch ran.
      response.close();
    }
  }
}
