/*
 * Runs one image download over a FileSession. When the connection is ready, it sends a request
 * frame built from the current DownloadListener and then handles a result frame or an error frame.
 * Results go to a DownloadCompleteRunnable on a thread pool, while errors and exhausted retries go
 * through DownloadListener.handleError. Each ending path calls finish, which detaches this client
 * from the session and the FileScheduler and signals the SchedulerTask. Sends and delayed retries
 * are posted to handler, so it must be a WorkerHandler set before events arrive.
 */
package com.renvemex.network.file.client;

import android.os.Handler;
import android.os.SystemClock;

import com.renvemex.network.file.protocol.FSGeneralError;
import com.renvemex.network.file.protocol.ImageDownloadRequest;
import com.renvemex.network.file.protocol.ImageDownloadResult;
import com.renvemex.network.file.scheduler.FileScheduler;
import com.renvemex.network.file.scheduler.SchedulerTask;
import com.renvemex.network.tcp.SendHandler;
import com.renvemex.network.tcp.TcpFrame;
import com.renvemex.network.tcp.TcpListener;
import com.renvemex.network.thread.WorkerHandler;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.thread.ThreadTask;
import com.dalveren.app.manager.file.DownloadCompleteRunnable;
import com.dalveren.app.manager.file.FileManager;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;

public class ImageDownloadClient implements TcpListener {

    public SendHandler handler;
    public DownloadListener task;
    public Wire wire = new Wire();
    public int retryCount = 0;
    /**
     * Shared by all instances. With 3, the first two failures schedule a retry and the third ends
     * the task.
     */
    private static int maxRetries = 3;
    public FileSession client;
    public SchedulerTask scheduler;

    public ImageDownloadClient(FileSession client, SchedulerTask scheduler) {
        this.client = client;
        this.scheduler = scheduler;
        // Added on construction and removed only by finish.
        FileScheduler.getInstance().activeClients.add(this);
    }

    @Override
    public void onReady(int seq) {
        DownloadListener task = this.task;
        if (task == null) {
            return;
        }
        boolean isCompleted;
        // completed is read under the task's lock, the same lock deliverResult holds while setting
        // it, so a ready event after delivery sends nothing.
        synchronized (task) {
            isCompleted = task.completed;
        }
        if (isCompleted) {
            return;
        }

        DownloadListener downloadTask = this.task;
        ImageDownloadRequest.Builder req = new ImageDownloadRequest.Builder();
        // Both the Name and RequestId fields carry the request id.
        req.Name(downloadTask.requestId);
        req.RequestId(downloadTask.requestId);
        req.Token(downloadTask.token);
        req.Thumb(false);
        Message data = req.build();

        // Frame command 2 carries the request, and the frame is posted to the worker as message 3.
        TcpFrame frame = new TcpFrame(2, data.toByteArray());
        ((WorkerHandler) handler).obtainMessage(3, frame).sendToTarget();
    }

    @Override
    public void onSendFailed(TcpFrame frame) {
        int command = frame.command;
        retry();
    }

    @Override
    public void onMessage(TcpFrame frame) {
        if (task == null) {
            return;
        }

        try {
            int command = frame.command;

            switch (command) {
                // Command 3 is a result and command 2 is an error; frames with any other command
                // are ignored.
                case 3: {
                    ImageDownloadResult result = wire.parseFrom(frame.data, ImageDownloadResult.class);
                    byte[] content = result.Content.toByteArray();
                    String requestId = result.RequestId;
                    deliverResult(content, requestId);
                    break;
                }
                case 2: {
                    FSGeneralError error = wire.parseFrom(frame.data, FSGeneralError.class);
                    int errorCode = error.ErrorCode;
                    String requestId = error.RequestId;
                    DownloadListener task = this.task;
                    // Errors for a different request id are ignored and leave the task running.
                    if (task != null && task.requestId.equals(requestId)) {
                        // Codes 1 and 16 pass through unchanged, and every other code is reported
                        // as 272. Code 16 also lets handleError start one FileManager retry. Each
                        // case then ends the task.
                        switch (errorCode) {
                            case 1:
                                this.task.handleError(1);
                                finish(false);
                                break;
                            case 16:
                                this.task.handleError(16);
                                finish(false);
                                break;
                            default:
                                DownloadListener l = this.task;
                                String name = l.name;
                                l.handleError(272);
                                finish(false);
                                break;
                        }
                    }
                    break;
                }
            }
        } catch (IOException ioe) {
            // frames that fail to parse are ignored
        }
    }

    @Override
    public void onTimeout(int cmd) {
        retry();
    }

    @Override
    public void onFailure(int seq, int error) {
        retry();
    }

    public final void deliverResult(byte[] data, String requestId) {
        DownloadListener task = this.task;
        if (task != null && task.requestId.equals(requestId)) {
            DownloadListener task2 = this.task;
            synchronized (task2) {
                FileManager.DownloadTaskInfo taskInfo = (FileManager.DownloadTaskInfo) task2.listener;
                Logger2.logf("download-complete for %s", taskInfo.filePath);
                ThreadExecutors executors = ThreadExecutors.instance;
                DownloadCompleteRunnable runnable = new DownloadCompleteRunnable(taskInfo, data);
                executors.pool.executor.execute(new ThreadTask(runnable));

                // completed is set only after the completion work is queued, still inside the
                // task's lock.
                task2.completed = true;
            }
        }

        DownloadListener task3 = this.task;
        // A late result that arrives after task was cleared still calls finish. A result for a
        // different request id does nothing.
        if (task3 == null || task3.requestId.equals(requestId)) {
            finish(true);
        }
    }

    public final void finish(boolean success) {
        // Clearing task makes later callbacks return early. Clearing the session's listener lets
        // ClientPool.acquire hand the session out again.
        this.task = null;
        FileScheduler.getInstance().activeClients.remove(this);
        client.listener = null;
        scheduler.onTaskFinished();
    }

    public final void retry() {
        DownloadListener task = this.task;
        if (task == null) {
            return;
        }

        // retryCount is never reset. For example, failures 1 and 2 post a delayed message, and
        // failure 3 reports code 34 and finishes.
        ++retryCount;
        if (maxRetries <= retryCount) {
            task.handleError(34);
            finish(false);
            return;
        }

        // ask the worker thread to retry after a delay
        Handler workerHandler = (WorkerHandler) handler;
        android.os.Message message = new android.os.Message();
        message.what = 5;
        // Message 5 reaches the worker after 2000 ms.
        workerHandler.sendMessageDelayed(message, 2000L);
        SystemClock.currentThreadTimeMillis();
    }

}
