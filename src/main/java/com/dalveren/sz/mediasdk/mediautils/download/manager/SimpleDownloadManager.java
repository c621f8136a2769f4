/*
 * Wraps one shared DownloadClient in a lazily created singleton and turns a URL into a cache
 * download whose events reach a simple DownloadCallback. downloadResource builds a DownloadRequest
 * aimed at a resource root directory from SSZMediaCacheManager and enqueues it. It then adapts
 * each DownloadListener event to the callback. Start, complete, error, cancel and resume events go
 * to the main thread through runOnMainThread, while progress is forwarded on the listener's own
 * thread. On completion the file path is looked up again in the cache controller from the cache
 * mode and the key the client reports.
 */
package com.dalveren.sz.mediasdk.mediautils.download.manager;

import android.os.Looper;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.mediautils.bean.MainThreadRunnable;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadListener;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadTask;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * 对外提供的简单下载帮助类
 */
public class SimpleDownloadManager {

    public DownloadClient downloader = null;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager, with its client already built, to other threads.
     */
    public volatile static SimpleDownloadManager instance = null;

    public SimpleDownloadManager() {
        // The client takes its OkHttp client from the SDK network module, and replaceIndex is set
        // to 0 right after construction, before any request can be enqueued through this manager.
        downloader = new DownloadClient(SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient(), 10);
        downloader.replaceIndex = 0;
    }

    /**
     * Double-checked locking: the unsynchronized null check keeps the usual path lock-free, and
     * the second check under the class lock stops two threads that both saw null from each
     * building a client.
     */
    public static SimpleDownloadManager getInstance() {

        if (instance == null) {
            synchronized (SimpleDownloadManager.class) {
                if (instance == null) {
                    instance = new SimpleDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Caller-facing events. Each method except onProgress4 is invoked on the main thread by
     * downloadResource.
     */
    public interface DownloadCallback {

        void onStart();

        void onProgress4();

        void onError();

        void onCancel();

        void onPause();

        void onComplete(String path);
    }

    /**
     * Runs r at once when already on the main looper, which keeps it in order with the caller's
     * code. Otherwise it posts r to the app's main handler and returns before r runs.
     */
    public static void runOnMainThread(SimpleDownloadManager instance, Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            AppThreads.getInstance().mainHandler.post(new MainThreadRunnable(r));
        }
    }

    public void downloadResource(int cacheMode, String url, DownloadCallback callback) {
        // Every request from this method uses the resource root for the fixed argument 103, so the
        // target directory does not depend on cacheMode.
        String cacheDir =
            SSZMediaCacheManager.getInstance().controller.generateResourceRootPath(103);

        MediaUtils.logInfo("SSZSimpleDownloadManage", "downloadResource: downloadDir = " + cacheDir);
        MediaUtils.logInfo("SSZSimpleDownloadManage", "downloadResource: url = " + url);
        MediaUtils.logInfo("SSZSimpleDownloadManage", "downloadResource: key = " + CacheIoUtils.toMd5Key(url));


        DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
        requestBuilder.url = url;
        // The file name is derived from the directory and URL. The cache key is the raw URL, while
        // the log above prints only its toMd5Key form. Requests start at offset 0.
        requestBuilder.fileName = CacheIoUtils.buildCacheFileName(cacheDir, url, 0);
        requestBuilder.offset = 0L;
        requestBuilder.cacheMode = cacheMode;
        requestBuilder.cacheKey = url;
        requestBuilder.directory = cacheDir;
        DownloadRequest downloadRequest = requestBuilder.build();
        // Each call enqueues a new DownloadTask bound to the shared client; repeated URLs are not
        // filtered here.
        downloader.enqueue(new DownloadTask(downloader, downloadRequest), new DownloadListener() {
            @Override
            public void onCancel(String cacheKey, long offset, long length) {
                // The callback may be null; each event checks it, so a download with no listener
                // is allowed.
                if (callback != null) {
                    runOnMainThread(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onCancel();
                        }
                    });
                }
            }

            @Override
            public void onComplete(String resourceKey, long length) {

                // The path is resolved on the client's callback thread before posting, using the
                // key the client reports rather than the URL captured above.
                String filePath = SSZMediaCacheManager.getInstance().controller
                        .resourcePath(cacheMode, resourceKey);

                if (callback != null) {
                    runOnMainThread(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(filePath);
                        }
                    });
                }
            }

            @Override
            public void onError(String cacheKey, long offset, long length, Exception e) {
                if (callback != null) {
                    runOnMainThread(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                }
            }

            @Override
            public void onProgress(String cacheKey, long offset, long totalOffset) {
                if (callback != null) {
                    // Called directly, without the main-thread hop, so onProgress4 runs on
                    // whichever thread the client reports progress from; the offsets are not
                    // passed on.
                    callback.onProgress4();
                }
            }

            @Override
            public void onResume(String cacheKey, long offset, long totalOffset) {
                if (callback != null) {
                    runOnMainThread(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            // A resume event from the client reaches the caller as onPause.
                            callback.onPause();
                        }
                    });
                }
            }

            @Override
            public void onStart(String cacheKey) {
                if (callback != null) {
                    runOnMainThread(SimpleDownloadManager.this, new Runnable() {
                        @Override
                        public void run() {
                            callback.onStart();
                        }
                    });
                }
            }
        });
    }
}
