/*
 * Queues HTTP downloads, runs up to maxConcurrent of them on DownloadProcessor's thread pool and
 * passes their events to per-key listeners on the AppThreads handler. A task moves between
 * readyCalls and runningCalls. enqueue, resume and promoteNext put it into runningCalls and submit
 * a worker. When the worker ends, its ClientCallback removes the task. If the task's HTTP call was
 * cancelled but its cancelled flag was not set, as happens on pause or replacement, the callback
 * first rebuilds the task from its downloaded byte count and puts it back into readyCalls. Both
 * lists, the listener map and paused change only while this client's lock is held.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadClient {
    /**
     * Copy-on-write lists let pauseAll and resume iterate a snapshot while items are removed
     * inside the same loop.
     */
    public final CopyOnWriteArrayList<DownloadTask> runningCalls = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList<DownloadTask> readyCalls = new CopyOnWriteArrayList();
    /**
     * One listener per task key; a later enqueue with the same key replaces it. It is read and
     * written under this client's lock.
     */
    public final Map<String, DownloadListener> listeners = new HashMap<>();
    public OkHttpClient httpCLient;
    public DownloadProcessor processor;
    public Executor executor;

    public int maxConcurrent = 3;
    /**
     * Position in runningCalls of the task evicted when the limit is reached. At 0 this is the
     * earliest added task still running, because tasks are appended.
     */
    public int replaceIndex = 0;
    /**
     * Set by pauseAll and cleared by resume. While it is set, promoteNext does nothing, so
     * interrupted tasks stay in readyCalls.
     */
    public boolean paused = false;
    // Retries a caller allows a failed download; the processor reports a failure at once.
    public int retryCount;

    public DownloadClient() {
        this(null, 3);
    }

    public DownloadClient(OkHttpClient okHttpClient, int maxConcurrent) {
        if (okHttpClient != null) {
            this.httpCLient = okHttpClient;
        } else {
            this.httpCLient = new OkHttpClient.Builder().build();
        }
        // The same value sizes the processor's fixed thread pool, so changing this field later
        // does not resize the pool.
        this.maxConcurrent = maxConcurrent;
        this.processor = new DownloadProcessor(maxConcurrent);
        // Single thread for FileDeleter jobs, so file deletions run one at a time and off the
        // caller's thread.
        executor = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Adds the task to runningCalls and dispatches it to the processor,
     * replacing the earliest running task when the limit is reached
     */
    public void enqueue(DownloadTask call, DownloadListener listener) {
        synchronized (this) {
            MediaUtils.logInfo("DownloadClient", "enqueueCall: call url = " + call.request.url);
            // The listener is stored before the duplicate check, so enqueuing a key that is
            // already running still replaces its listener.
            listeners.put(call.getKey(), listener);
            if (findRunningCall(call.getKey()) != null) {
                MediaUtils.logInfo("DownloadClient", " enqueueCall 重复下载 return key = " + call.getKey());
                return;
            }
            // Rebuilds the task's HTTP call from its request offset. This leaves task.call
            // non-null, which cancelRunningCall needs before it will remove the task.
            createCall(call, call.request.offset);
            String key = call.getKey();
            // Drops a waiting entry with the same key, so one download is never both ready and
            // running.
            synchronized (this) {
                DownloadTask ready = findReadyCall(key);
                if (ready != null) {
                    readyCalls.remove(ready);
                }
            }
            if (runningCalls.size() < maxConcurrent) {//直接执行
                runningCalls.add(call);
                dispatch(call);
            } else if (runningCalls.size() >= maxConcurrent) {//替换等待时间最多的
                // Example with a limit of 3 and A, B, C running: A is taken and D added, then A's
                // call is cancelled without its flag, so A's worker requeues A at the head of
                // readyCalls. D's worker waits in the pool until a thread frees.
                DownloadTask earliestCall = runningCalls.get(replaceIndex);
                runningCalls.add(call);
                cancelRunningCall(earliestCall); // 替换时，取消已经在执行的最早任务
                dispatch(call);
            }
        }
    }

    /**
     * Linear scan that returns the first task whose key matches, or null. findRunningCall below
     * works the same way on runningCalls.
     */
    public final synchronized DownloadTask findReadyCall(String key) {
        for (DownloadTask downloadTask : readyCalls) {
            if (key.equals(downloadTask.getKey())) {
                return downloadTask;
            }
        }
        return null;
    }

    public final synchronized DownloadTask findRunningCall(String key) {
        for (DownloadTask downloadTask : runningCalls) {
            if (key.equals(downloadTask.getKey())) {
                return downloadTask;
            }
        }
        return null;
    }

    /**
     * notify listener by callback
     */
    public final void dispatch(final int type, DownloadTask task, Exception exception) {
        final DownloadTask call = task;
        final DownloadListener listener;
        synchronized (this) {
            listener = listeners.get(call.getKey());
        }

        if (listener != null) {
            AppThreads.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case 1:
                            listener.onStart(call.request.url);
                            break;
                        case 2:
                            listener.onProgress(call.request.url, call.downloadedBytes, call.totalBytes);
                            break;
                        case 3:
                            listener.onResume(call.request.url, call.downloadedBytes, call.totalBytes);
                            break;
                        case 4:
                            listener.onComplete(call.request.url, call.totalBytes);
                            break;
                        case 5:
                            listener.onCancel(call.request.url, call.downloadedBytes, call.totalBytes);
                            break;
                        case 6:
                            listener.onError(call.request.url, call.downloadedBytes, call.totalBytes, exception);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Sets every task's cancelled flag and cancels its call, so running workers report onCancel.
     * Listeners and files are kept.
     */
    public synchronized void cancelAll() {
        cancelReadyCalls(false);
        cancelRunningCalls(false);
    }

    /**
     * Cancels calls without setting cancelled, so each worker takes the interrupted path and
     * requeues its task at its downloaded byte count. paused is set only if something was running.
     */
    public synchronized void pauseAll() {
        if (runningCalls.size() > 0) {
            this.paused = true;
            for (DownloadTask call : runningCalls) {
                MediaUtils.logInfo("DownloadClient", "pauseAll: item = " + call.request.url);
                cancelRunningCall(call);
            }
        }
    }

    /**
     * A task whose call is null is left in runningCalls.
     */
    public final synchronized void cancelRunningCall(DownloadTask call) {
        if (call == null) return;
        if (call.call != null) {
            call.call.cancel();
            runningCalls.remove(call);
        }
    }

    /**
     * create a new call, the caller enqueues it later
     * make new call but keep remain param, for we may retry download or resume download
     */
    public final void createCall(DownloadTask callTask, long offset) {
        // request from the offset to continue downloading
        Request request = new Request.Builder().url(callTask.request.url).addHeader("RANGE",
                "bytes=" + offset + "-").build();

        // Only these fields are copied. The rebuilt request's totalSize and useCache take builder
        // defaults, while the task keeps its own totalBytes and useCache fields.
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        DownloadRequest oldRequest = callTask.request;
        builder.url = oldRequest.url;
        builder.directory = oldRequest.directory;
        builder.fileName = oldRequest.fileName;
        builder.offset = offset;
        builder.cacheKey = oldRequest.cacheKey;
        builder.cacheMode = oldRequest.cacheMode;
        builder.cacheTag = oldRequest.cacheTag;
        callTask.request = builder.build();
        // An OkHttp Call can run only once, so each resume needs a new one.
        callTask.call = httpCLient.newCall(request);
    }

    public final synchronized void promoteNext() {
        // move the last ready call to running while below the limit and not paused
        if (runningCalls.size() < maxConcurrent && readyCalls.size() > 0 && !paused) {
            // Takes the last entry: with ready [X, Y], Y runs next, while onInterrupted inserts at
            // index 0.
            DownloadTask call = readyCalls.remove(readyCalls.size() - 1);
            runningCalls.add(call);
            dispatch(call);
        }
    }

    /**
     * remove all tasks from readyQueue and runningQueue and delete the listeners
     * removed tasks can't be resumed, while cancel keeps the listener
     */
    public synchronized void removeAll(boolean delete) {
        // Listeners are cleared first, so the cancel events the stopped workers raise find no
        // listener and are not posted.
        listeners.clear();
        cancelReadyCalls(delete);
        cancelRunningCalls(delete);
    }

    public final synchronized void cancelReadyCalls(boolean delete) {
        for (DownloadTask call : readyCalls) {
            // Ready tasks have no worker, so only the flag is set here and no onCancel is posted
            // for them.
            call.cancelled = true;
            if (delete) {
                deleteFile(call);
            }
        }
        readyCalls.clear();
    }

    public final synchronized void cancelRunningCalls(boolean delete) {
        for (DownloadTask call : runningCalls) {
            // The flag is set before the call is cancelled so the worker reports onCancel instead
            // of requeuing the task.
            call.cancelled = true;
            if (call.call != null) {
                call.call.cancel();
            }
            if (delete) {
                deleteFile(call);
            }
        }
        runningCalls.clear();
    }

    /**
     * move ready calls to running, up to the concurrency limit
     */
    public synchronized void resume() {
        int currentIndex = 0;
        this.paused = false;
        MediaUtils.logInfo("DownloadClient", "resume: readyCalls size = " + readyCalls.size());
        // Counts the tasks already running too. With 2 running, 5 ready and a limit of 3, one is
        // moved and three end up running.
        int removeNum = Math.min(readyCalls.size(), maxConcurrent - runningCalls.size());
        // Takes tasks from the front of readyCalls, the most recently interrupted first. If
        // runningCalls is at or above the limit, for example right after a replacement, removeNum
        // is zero or negative and the first check breaks.
        for (DownloadTask task : readyCalls) {
            if (currentIndex >= removeNum) {
                MediaUtils.logInfo("DownloadClient", " currentIndex >= removeNum break");
                break;
            }
            currentIndex++;
            readyCalls.remove(task);
            runningCalls.add(task);
            MediaUtils.logInfo("DownloadClient", "resume: call url = " + task.request.url);
            dispatch(task);
        }
    }

    public final void dispatch(DownloadTask call) {
        // The ClientCallback ties the worker back to this client for its finish and requeue steps.
        processor.executor.execute(new DownloadProcessor.DownloadWorker(call, new ClientCallback(this, call)));
    }

    /**
     * called by the worker when a task finishes or is interrupted and has to be queued again
     */
    static class ClientCallback implements DownloadProcessor.ProcessorCallback {
        final DownloadClient client;
        final DownloadTask task;

        public ClientCallback(DownloadClient client, DownloadTask task) {
            this.client = client;
            this.task = task;
        }

        public void onFinished(DownloadTask call) {
            synchronized (client) {
                client.runningCalls.remove(call);
                // Removal and promotion share one locked block, so a slot is freed and refilled
                // without another thread acting in between.
                client.promoteNext();
            }
        }

        public void onInterrupted(DownloadTask call) {
            synchronized (client) {
                DownloadTask callIn = this.task;
                // Example: interrupted after 3000 bytes, the task gets Range bytes=3000- and
                // offset 3000. A nonzero offset makes the next worker keep the partial file. The
                // resume event is posted after the lock is released.
                client.createCall(callIn, callIn.downloadedBytes);
                client.readyCalls.add(0, callIn); // 添加到队列头部，继续下载
            }
            client.dispatch(3, call, null);
        }
    }

    /**
     * A missing file is skipped, and a failed delete is only logged.
     */
    public static class FileDeleter implements Runnable{

        public String directory;
        public String fileName;

        public FileDeleter(String directory, String fileName) {
            this.directory = directory;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            File file = new File(directory, fileName);
            if (file.exists()) {
                boolean canDelete = file.delete();
                if (canDelete) {
                    MediaUtils.logInfo("DownloadClient", "File delete Success.");
                } else {
                    MediaUtils.logInfo("DownloadClient", "File delete Failed.");
                }
            }
        }
    }

    public final void deleteFile(DownloadTask call) {
        // Uses the task's current request paths and returns before the delete runs.
        executor.execute(new FileDeleter(call.request.directory, call.request.fileName));
    }

}
