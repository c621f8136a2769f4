/*
 * Runs one chunked upload over a FileSession. onReady sends the header for a fresh task, or
 * resumes with the part after lastPartIndex. A header ack starts part 0, each part ack sends the
 * next part, and the upload ends when buildPart returns null. A header ack saying the file exists
 * finishes at once. Errors and exhausted retries reach the task's TransferListener, and finish
 * detaches from the session and the FileScheduler and signals the SchedulerTask. handler must be a
 * WorkerHandler set before events arrive.
 */
package com.renvemex.network.file.client;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.renvemex.network.file.protocol.FSGeneralError;
import com.renvemex.network.file.protocol.ImageUploadRequestHeader;
import com.renvemex.network.file.protocol.ImageUploadRequestHeaderAck;
import com.renvemex.network.file.protocol.ImageUploadRequestPartAck;
import com.renvemex.network.file.scheduler.FileScheduler;
import com.renvemex.network.file.scheduler.SchedulerTask;
import com.renvemex.network.tcp.SendHandler;
import com.renvemex.network.tcp.TcpFrame;
import com.renvemex.network.tcp.TcpListener;
import com.renvemex.network.thread.WorkerHandler;
import com.squareup.wire.Wire;

import java.io.IOException;

public class ImageUploadClient implements TcpListener {

    /**
     * One parser is shared by all upload clients.
     */
    public static Wire wire = new Wire();
    public SendHandler handler;
    public ImageUploadTask task;
    /**
     * With 8, retries 1 through 7 are scheduled and the eighth failure reports code 34.
     */
    public int maxRetries = 8;
    public int retryCount = 0;
    public FileSession client;
    public SchedulerTask scheduler;

    public ImageUploadClient(FileSession client, SchedulerTask scheduler) {
        this.client = client;
        this.scheduler = scheduler;
        FileScheduler.getInstance().activeClients.add(this);
    }

    @Override
    public void onReady(int seq) {
        ImageUploadTask task = this.task;
        if (task == null) {
            return;
        }
        // buildPart stores one less than the part it built, so resuming resends that part. For
        // example, after part 3 was built, lastPartIndex is 2 and part 3 goes out again.
        int lastPartIndex = task.lastPartIndex;
        // no part sent yet: start with the header
        if (lastPartIndex == -1) {
            sendHeader();
        } else {
            sendPart(lastPartIndex + 1);
        }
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
                case 4: {
                    ImageUploadRequestPartAck result = wire.parseFrom(frame.data,
                            ImageUploadRequestPartAck.class);
                    // Acks for another request id are ignored. An ack for part n sends part n + 1,
                    // and past the last block buildPart returns null, so sendPart finishes.
                    if (result.RequestId.equals(task.requestId)) {
                        sendPart(result.PartId + 1);
                    }
                    break;
                }
                case 2: {
                    FSGeneralError negativeAck = wire.parseFrom(frame.data, FSGeneralError.class);
                    int errorCode = negativeAck.ErrorCode;
                    String requestId = negativeAck.RequestId;
                    handleError(errorCode, requestId);
                    break;
                }
                case 5: {
                    ImageUploadRequestHeaderAck result = wire.parseFrom(frame.data,
                            ImageUploadRequestHeaderAck.class);
                    handleHeaderAck(result);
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

    public final void finish(boolean complete) {
        this.task = null;
        FileScheduler.getInstance().activeClients.remove(this);
        client.listener = null;
        scheduler.onTaskFinished();
    }

    public void handleError(int errorCode, String requestId) {
        ImageUploadTask task = this.task;
        // Errors for a missing task or a different request id are ignored.
        if (task == null || !task.requestId.equals(requestId)) {
            return;
        }
        switch (errorCode) {
            case 1:
                this.task.callback.onError(1);
                finish(false);
                break;
            case 16:
                this.task.callback.onError(16);
                finish(false);
                break;
            case 129:
                this.task.callback.onError(129);
                finish(false);
                break;
            case 130:
                // the server asks for the header again
                sendHeader();
                break;
            // Codes other than 1, 16, 129 and 130 reach the listener as 272.
            default:
                ImageUploadTask current = this.task;
                String name = current.name;
                current.callback.onError(272);
                finish(false);
                break;
        }
    }

    public final void retry() {
        ImageUploadTask task = this.task;
        if (task == null) {
            return;
        }

        retryCount++;
        if (maxRetries <= retryCount) {
            task.callback.onError(34);
            finish(false);
        } else {
            // ask the worker thread to retry after a delay
            Handler workerHandler = (WorkerHandler) handler;
            Message message = new Message();
            message.what = 5;
            workerHandler.sendMessageDelayed(message, 2000L);
            SystemClock.currentThreadTimeMillis();
        }
    }

    public final void sendPart(int partIndex) {
        com.squareup.wire.Message part = task.buildPart(partIndex);
        // null means every block has been built, and buildPart has already reported full progress
        // and onFinish.
        if (part != null) {
            // Parts travel as frame command 4 and the header as command 3, both posted to the
            // worker as message 3.
            TcpFrame frame = new TcpFrame(4, part.toByteArray());
            ((WorkerHandler) handler).obtainMessage(3, frame).sendToTarget();
        } else {
            finish(true);
        }
    }

    public final void sendHeader() {
        ImageUploadTask task = this.task;
        ImageUploadRequestHeader.Builder head = new ImageUploadRequestHeader.Builder();
        head.Name(task.name);
        head.RequestId(task.requestId);
        // Timeout is always 1000, Thumb false and Type "f"; only the name, ids, token and block
        // count vary per task.
        head.Timeout(1000);
        head.Token(task.token);
        // For a task created from a path, loadFile must have run first, or totalBlocks is still 0.
        head.TotalBlock(task.totalBlocks);
        head.Thumb(false);
        head.Type("f");
        com.squareup.wire.Message data = head.build();
        TcpFrame frame = new TcpFrame(3, data.toByteArray());
        ((WorkerHandler) handler).obtainMessage(3, frame).sendToTarget();
    }

    public final void handleHeaderAck(ImageUploadRequestHeaderAck result) {
        if (result.Exists) {
            // Integer.MAX_VALUE is past any block count, so buildPart only reports full progress
            // and onFinish without building a part.
            task.buildPart(Integer.MAX_VALUE);
            finish(true);
        } else if (task.name.equals(result.Name)) {
            com.squareup.wire.Message part = this.task.buildPart(0);
            TcpFrame frame = new TcpFrame(4, part.toByteArray());
            ((WorkerHandler) handler).obtainMessage(3, frame).sendToTarget();
        }
    }
}
