/*
 * Runs one download per DownloadWorker on a fixed thread pool. A worker prepares the target file,
 * executes the task's prepared OkHttp call, and streams the body into the media cache controller.
 * It reports start, progress, completion, cancel and error through the owning DownloadClient. It
 * tells a user cancel, where both the call and the task's flag are cancelled, apart from an
 * interruption, where only the call is cancelled and the task is requeued. Its finally block
 * always releases the task's running slot.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.WriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.MediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadProcessor {
    public Executor executor;

    public DownloadProcessor(int downloadNumFullOffer) {
        // Pool size is the client's maxConcurrent, so at most that many workers download at once,
        // and extra workers wait in the pool's queue.
        executor = Executors.newFixedThreadPool(downloadNumFullOffer);
    }

    public static class DownloadWorker implements Runnable {
        public DownloadTask task;
        public ProcessorCallback listener;
        /**
         * Running byte count: it starts at the file's size and grows with each progress callback.
         */
        public long offset;

        public DownloadWorker(DownloadTask task, ProcessorCallback listener) {
            this.task = task;
            this.listener = listener;
        }

        @Override
        public void run() {

            // This throws before the try block, so the finally block does not run and the task
            // stays in runningCalls.
            if (listener == null) {
                throw new IllegalArgumentException("callback can't be null");
            }
            String directory = task.request.directory;
            String fileName = task.request.fileName;
            // An offset of 0 means a fresh download, so an existing file is deleted. A nonzero
            // offset keeps the partial file.
            boolean useResume = task.request.offset == 0L;
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(directory, fileName);

            if (useResume && file.exists()) {
                boolean canDelete = file.delete();
                if (canDelete) {
                    MediaUtils.logInfo("DownloadProcessor", "File delete Success.");
                } else {
                    MediaUtils.logInfo("DownloadProcessor", "File delete Failed.");
                }
            }
            // The byte count comes from the file CacheIoUtils measures, not from the request
            // offset, so progress continues from what is actually on disk.
            offset = CacheIoUtils.getFileSize(file);
            task.downloadedBytes = offset;

            // The callback must be a ClientCallback, otherwise this cast throws
            // ClassCastException.
            DownloadClient client = ((DownloadClient.ClientCallback) listener).client;
            InputStream is = null;

            client.dispatch(1, task, null);

            Call call = task.call;
            try {
                // Blocks this pool thread. Cancelling the call from another thread makes this or a
                // later read throw.
                Response response = call.execute();
                // Non-2xx status: the code is wrapped in DownloadException, and the finally block
                // still releases the slot.
                if (!response.isSuccessful()) {
                    String errorMessage = response.message();
                    response.close();
                    client.dispatch(6, task, new DownloadException(response
                            .code(), new IOException(errorMessage)));
                    return;
                }
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    MediaUtils.logInfo("DownloadProcessor", "run: responseBody == null");
                    client.dispatch(6, task, new IOException("response is null"));
                    return;
                }
                // For example, 1000 bytes on disk and 4000 remaining gives 5000. OkHttp returns -1
                // for an unknown length, which is passed on as an unknown total of -1.
                long contentLength = responseBody.contentLength();
                task.totalBytes = contentLength < 0 ? -1 : offset + contentLength;

                is = responseBody.byteStream();

                MediaCacheController controller = SSZMediaCacheManager.getInstance().controller;

                // The task's useCache field is passed, not the request's, so it survives request
                // rebuilds in createCall.
                controller.addResource2(is, task.request.cacheMode, task.request.cacheKey, task.request.cacheTag, task.request.fileName, new WriteCallback() {
                    @Override
                    public void onSuccess() {
                        DownloadClient client = ((DownloadClient.ClientCallback) listener).client;
                        client.dispatch(4, task, null);
                    }

                    @Override
                    public void onWriteFailed() {
                         DownloadClient client = ((DownloadClient.ClientCallback) listener).client;
                         client.dispatch(6, task, new IOException("response is null"));
                    }

                    @Override
                    public boolean handleException(Exception e) {
                        MediaUtils.logInfo("DownloadProcessor", "onException " + e.getMessage());
                        if (call.isCanceled() && task.cancelled) {
                            DownloadClient client = ((DownloadClient.ClientCallback) listener).client;
                            client.dispatch(5, task, null);
                            return true;
                        }

                        if (call.isCanceled()) {
                            ((DownloadClient.ClientCallback) listener).onInterrupted(task);
                            return true;
                        }

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public void onProgress(int len) {
                        // Example: 1000 bytes on disk and a 4096-byte chunk give 5096.
                        offset += len;
                        task.downloadedBytes = offset;
                        DownloadClient client = ((DownloadClient.ClientCallback) listener).client;
                        client.dispatch(2, task, null);
                    }
                },task.useCache);
            } catch (Exception e) {
                e.printStackTrace();
                // Same three-way split for failures outside the controller, such as execute
                // throwing after a cancel. Any other failure reports onError after 200 ms.
                if (call.isCanceled() && task.cancelled) {
                    client.dispatch(5, task, null);
                } else if (call.isCanceled()) {
                    ((DownloadClient.ClientCallback) listener).onInterrupted(task);
                } else {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                    client.dispatch(6, task, e);
                }
            } finally {
                // Runs after every path through the try block, so the task leaves runningCalls and
                // the next ready task may start.
                closeQuietly(is);
                ((DownloadClient.ClientCallback) listener).onFinished(task);
            }
        }

        /**
         * The loop is inside the try block, so the first close that throws leaves the rest
         * unclosed.
         */
        public void closeQuietly(Closeable... closeables) {
            try {
                for (Closeable closeable : closeables) {
                    if (closeable != null) {
                        closeable.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // the worker casts it to the client's callback to report back
    public interface ProcessorCallback {
    }
}
