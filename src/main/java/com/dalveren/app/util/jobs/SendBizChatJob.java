/*
 * Sends one stored biz chat message as a background job and turns the asynchronous reply into a
 * blocking result. onRun looks the message up for biz id 1 and stops at once when none is found.
 * It gives up when the message is an hour old or its attachments cannot upload. Otherwise it
 * registers a Job2 callback in RequestManager.pendingJobs, sends a ChatMessageRequest and waits on
 * a one-slot queue for the callback's result. Throwing a RuntimeException hands the job back to
 * the job queue, which asks shouldReRunOnThrowable for an exponential delay before the next run.
 */
package com.dalveren.app.util.jobs;

import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.RetryConstraint;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chat.ChatMessageRequest;
import com.dalveren.app.util.FailedBizChatMessageBroadcastReceiver;
import com.dalveren.app.util.file.ChatFileUploaderFactory;
import com.dalveren.app.util.file.FileEntry;
import com.dalveren.ar.R;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

@Deprecated
public class SendBizChatJob extends Job {
  public transient BizChatMessageStore bizChatStore;
  public transient ChatFileUploaderFactory fileManager;

  public static class BizChatSendResult {
    public final int resultCode;
    public final ResponseCommonData response;

    public BizChatSendResult(int resultCode, ResponseCommonData responseCommonData) {
      this.resultCode = resultCode;
      this.response = responseCommonData;
    }
  }

  @Override
  public void onAdded() {
    new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class)
        .putExtra("reqID", (String) null);
    ShopeeApplication.get();
    // This job carries no request id, so this always fails.
    throw new NullPointerException();
  }

  @Override
  public void onCancel() {
    // Removes the stored message once the job queue cancels the job, so no unsent copy remains.
    DBBizChatMessage message = this.bizChatStore.getMessageByRequestId(1, (String) null);
    if (message != null) {
      this.bizChatStore.deleteMessage(message);
    }
  }

  public final boolean isRecent(DBBizChatMessage message) {
    // Timestamps are in seconds and 3600 is one hour. With now at 10000, a timestamp of 6500 gives
    // 3500 and counts as recent, while 6400 gives 3600 and does not.
    return TimeHelper.currentTimeSeconds() - message.getTimestamp() < 3600;
  }

  public final void markFailed() {
    new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class)
        .putExtra("reqID", (String) null);
    ShopeeApplication.get();
    // This job carries no request id, so this always fails.
    throw new NullPointerException();
  }

  @Override
  public void onRun() throws Throwable {
    DBBizChatMessage message = this.bizChatStore.getMessageByRequestId(1, (String) null);
    if (message == null) {
      return;
    }
    if (!isRecent(message)) {
      markFailed();
      return;
    }
    List<FileEntry> fileEntries;
    try {
      // Any failure while building the attachment uploaders ends the attempt without a retry.
      fileEntries = this.fileManager.createUploaders(message.getType(), message.getContent());
    } catch (Throwable throwable) {
      Logger2.error(throwable);
      markFailed();
      return;
    }
    for (FileEntry fileEntry : fileEntries) {
      FileEntry.FileEntryType state = fileEntry.getUploadState();
      // The first failed attachment decides the outcome: a non-retryable failure or an old message
      // gives up, while a retryable failure on a recent message throws to trigger a retry.
      if (state instanceof FileEntry.FileEntryType.MediaUploadFailedState) {
        if (!((FileEntry.FileEntryType.MediaUploadFailedState) state).isRetryable()) {
          markFailed();
          return;
        } else if (isRecent(message)) {
          throw new RuntimeException("Error in sending.. Retrying now!");
        } else {
          markFailed();
          return;
        }
      }
    }
    // Holds exactly one result; the callback is registered before send() so that a reply arriving
    // at once still finds it.
    BlockingQueue arrayBlockingQueue = new ArrayBlockingQueue(1);
    RequestManager.getInstance().pendingJobs.put(null, new Job2() {
      @Override // com.dalveren.app.util.jobs.Job2
      public void onSuccess() {
        // -999 marks success here, while failures carry the server's errorCode.
        arrayBlockingQueue.add(new BizChatSendResult(-999, null));
      }

      @Override // com.dalveren.app.util.jobs.Job2
      public void onFailure(ResponseCommonData responseCommonData) {
        arrayBlockingQueue.add(new BizChatSendResult(responseCommonData.errorCode, responseCommonData));
      }
    });
    ChatMessageRequest chatMessageRequest = new ChatMessageRequest(new RequestId(null));
    chatMessageRequest.bizChatMessage = message;
    chatMessageRequest.buildPacket();
    chatMessageRequest.send();
    BizChatSendResult bizChatSendResult;
    try {
      bizChatSendResult = (BizChatSendResult) arrayBlockingQueue.take();
    } catch (InterruptedException e) {
      // An interrupted wait is recorded as -998 and handled like code -100 below.
      bizChatSendResult = new BizChatSendResult(-998, null);
    }
    int resultCode = bizChatSendResult.resultCode;
    if (resultCode == -999) {
      return;
    } else if (resultCode == -998 || resultCode == -100) {
      if (isRecent(message)) {
        throw new RuntimeException("Error in sending.. Retrying now!");
      }
      markFailed();
    } else {
      ResponseCommonData responseCommonData = bizChatSendResult.response;
      // The saved message gets status 4 and the server's error text, or the generic send-failure
      // string when that text is empty, and the converted message is then posted on the network
      // bus.
      if (responseCommonData != null) {
        message.setStatus(4);
        String str = responseCommonData.errorMessage;
        if (TextUtils.isEmpty(str)) {
          str = AppKitTools.getString(R.string.sp_chat_send_fail_error);
        }
        message.setErrorMessage(str);
        this.bizChatStore.saveMessage(message);
        EventBus.post("BIZ_CHAT_SEND_SUCCESS",
            new BusEvent(BizChatMessageConverter.toChatMessage(message)),
            EventBus.BusType.NETWORK_BUS);
      }
      markFailed();
    }
  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    // The delay grows with runCount from a 1000 ms base, and applying it to the group also holds
    // back other jobs in the same group.
    RetryConstraint constraint = RetryConstraint.createExponentialBackoff(runCount, 1000);
    constraint.setApplyNewDelayToGroup(true);
    Logger2.debug(
        "SendBizChatJob: DELAY=%d | RUN=%d", constraint.getNewDelayInMs(),
        Integer.valueOf(runCount));
    return constraint;
  }

  protected SendBizChatJob() {
    super(null);
  }
}
