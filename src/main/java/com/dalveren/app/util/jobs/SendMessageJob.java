package com.dalveren.app.util.jobs;

import android.text.TextUtils;

import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chat.ChatMessageRequest;
import com.dalveren.app.util.file.ChatFileUploaderFactory;
import com.dalveren.app.util.file.FileEntry;
import com.dalveren.ar.R;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Sends the stored person-to-person chat message of requestId: uploads its attachments, sends it
 * over TCP and waits for the server's answer. Network failures are retried (with backoff, in one
 * group so the order holds) for an hour after the message's timestamp; then, or on a server error,
 * the message is stored as failed (status 4) with the error text. The job manager's injector
 * (JobInjector) sets the transient stores before it runs.
 */
public class SendMessageJob extends Job {
    private static final String GROUP = "send_chat";
    private static final int RETRY_WINDOW_SECONDS = 60 * 60;

    public final String requestId;
    public transient ChatMessageStore chatMessageStore;
    public transient ChatFileUploaderFactory fileUploaderFactory;

    private static final class SendResult {
        final int code;
        final ResponseCommonData response;

        SendResult(int code, ResponseCommonData response) {
            this.code = code;
            this.response = response;
        }
    }

    public SendMessageJob(String requestId) {
        super(new Params(1).requireNetwork().groupBy(GROUP).persist());
        this.requestId = requestId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        DBChatMessage message = chatMessageStore.getMessageByRequestId(requestId);
        if (message == null) {
            return;
        }
        if (!isRecent(message)) {
            markFailed(message, null);
            return;
        }
        List<FileEntry> entries;
        try {
            entries = fileUploaderFactory.createUploaders(message.getType(), message.getContent());
        } catch (Throwable t) {
            Logger2.error(t);
            markFailed(message, null);
            return;
        }
        for (FileEntry entry : entries) {
            FileEntry.FileEntryType state = entry.getUploadState();
            if (state instanceof FileEntry.FileEntryType.MediaUploadFailedState) {
                if (((FileEntry.FileEntryType.MediaUploadFailedState) state).isRetryable() && isRecent(message)) {
                    throw new RuntimeException("Upload failed, retrying");
                }
                markFailed(message, null);
                return;
            }
        }
        BlockingQueue<SendResult> results = new ArrayBlockingQueue<>(1);
        // Registered before send() so an early answer is not lost.
        RequestManager.getInstance().pendingJobs.put(requestId, new Job2() {
            @Override
            public void onSuccess() {
                results.add(new SendResult(-999, null));
            }

            @Override
            public void onFailure(ResponseCommonData data) {
                results.add(new SendResult(data.errorCode, data));
            }
        });
        ChatMessageRequest request = new ChatMessageRequest(new RequestId(requestId));
        request.setChatMessage(message);
        request.buildPacket();
        request.send();
        SendResult result;
        try {
            result = results.take();
        } catch (InterruptedException e) {
            result = new SendResult(-998, null);
        }
        if (result.code == -999) {
            return;
        }
        if ((result.code == -998 || result.code == -100) && isRecent(message)) {
            throw new RuntimeException("Send failed, retrying");
        }
        markFailed(message, result.response);
    }

    private static boolean isRecent(DBChatMessage message) {
        return TimeHelper.currentTimeSeconds() - message.getTimestamp() < RETRY_WINDOW_SECONDS;
    }

    private void markFailed(DBChatMessage message, ResponseCommonData response) {
        String error = response != null ? response.errorMessage : null;
        message.setStatus(4);
        message.setErrorMessage(TextUtils.isEmpty(error)
                ? AppKitTools.getString(R.string.sp_chat_send_fail_error) : error);
        chatMessageStore.saveMessage(message);
    }

    @Override
    public void onCancel() {
        DBChatMessage message = chatMessageStore.getMessageByRequestId(requestId);
        if (message != null) {
            markFailed(message, null);
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        RetryConstraint constraint = RetryConstraint.createExponentialBackoff(runCount, 1000);
        constraint.setApplyNewDelayToGroup(true);
        return constraint;
    }
}
