/*
 * Sends one stored biz chat message, identified by biz id and request id, as a persisted job that
 * needs network and runs one at a time with other jobs of its conversation group. When the job is
 * added, it arms an alarm one hour out that broadcasts both ids to
 * FailedBizChatMessageBroadcastReceiver. Every outcome in onRun after the message is found cancels
 * that alarm, except a thrown retry. The send path checks age and attachments, registers a Job2
 * callback under the request id, sends a ChatMessageRequest and blocks for the result code.
 */
package com.dalveren.app.util.jobs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.domain.data.bizchat.BizChatMessageConverter;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chat.ChatMessageRequest;
import com.dalveren.app.ui.chat2.utils.ChatIntentUtils;
import com.dalveren.app.util.FailedBizChatMessageBroadcastReceiver;
import com.dalveren.app.util.file.ChatFileUploaderFactory;
import com.dalveren.app.util.file.FileEntry;
import com.dalveren.ar.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SendBizChatRetryJob extends Job {
  /**
   * This field is transient, so Java serialization of the persisted job leaves it null; it has to
   * be supplied before onRun or onCancel dereferences it.
   */
  public transient BizChatMessageStore bizChatStore;
  public Integer bizId;
  public transient ChatFileUploaderFactory fileManager;
  public final String requestId;

  public static class ChatSendResult {
    public final int resultCode;
    public final ResponseCommonData response;

    public ChatSendResult(int resultCode, ResponseCommonData responseCommonData) {
      this.resultCode = resultCode;
      this.response = responseCommonData;
    }
  }

  private static Params buildParams(int bizId, String requestId) {
    Params params = new Params(1).requireNetwork().persist();
    // The message is looked up at construction only to pick the group. For biz id 7 and
    // conversation 42 the group is "biz_chat_conv_7_42", and a missing message falls back to the
    // shared "biz_chat_conv" group.
    DBBizChatMessage message =
        ShopeeApplication.get().appSession.getBizChatMessageStore().getMessageByRequestId(bizId, requestId);
    return params.groupBy(message == null ? "biz_chat_conv"
        : "biz_chat_conv_" + message.getBizId() + "_" + message.getConversationId());
  }

  public final void cancelRetryAlarm() {
    // The broadcast is matched by the requestId.hashCode() request code and an intent equal to the
    // one built in onAdded. PendingIntent matching ignores extras, so leaving out bizID still
    // finds it.
    Intent intent = new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class)
        .putExtra("reqID", this.requestId);
    PendingIntent broadcast = PendingIntent.getBroadcast(ShopeeApplication.get(), this.requestId.hashCode(),
        intent, ChatIntentUtils.getPendingIntentFlags());
    broadcast.cancel();
  }

  @Override
  public void onAdded() {
    Intent intent = new Intent(ShopeeApplication.get(), FailedBizChatMessageBroadcastReceiver.class)
        .putExtra("reqID", this.requestId)
        .putExtra("bizID", this.bizId);
    PendingIntent broadcast = PendingIntent.getBroadcast(ShopeeApplication.get(), this.requestId.hashCode(),
        intent, ChatIntentUtils.getPendingIntentFlags());
    AlarmManager alarmManager = (AlarmManager) ShopeeApplication.get().getSystemService("alarm");
    if (alarmManager != null) {
      HashMap<String, SimpleDateFormat> formats = TimeHelper.formatCache;
      // Type 0 is RTC_WAKEUP, and 3600000 ms is one hour, the same window isRecent uses, so the
      // broadcast fires only if the job has not cancelled it by the time the message stops being
      // recent.
      alarmManager.set(0, System.currentTimeMillis() + 3600000, broadcast);
    }
  }

  @Override
  public void onCancel() {
    DBBizChatMessage messageByRequestId = this.bizChatStore.getMessageByRequestId(this.bizId.intValue(), this.requestId);
    if (messageByRequestId != null) {
      this.bizChatStore.deleteMessage(messageByRequestId);
    }
  }

  public final boolean isRecent(DBBizChatMessage message) {
    return TimeHelper.currentTimeSeconds() - message.getTimestamp() < 3600;
  }

  public final void onAttemptDone(DBBizChatMessage message) {
    // Ends an attempt without sending. The alarm is cancelled, and a message still at status 1 is
    // moved to status 2 and announced; any other status is left as it is.
    cancelRetryAlarm();
    if (message.getStatus() == 1) {
      updateStatusAndNotify(2, message);
    }
  }

  public final void updateStatusAndNotify(int status, DBBizChatMessage message) {
    message.setStatus(status);
    // The message is saved before posting, so listeners reading the store see the new status.
    this.bizChatStore.saveMessage(message);
    EventBus.post("BIZ_CHAT_SEND_SUCCESS",
        new BusEvent(BizChatMessageConverter.toChatMessage(message)),
        EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void onRun() throws Throwable {
    // With no matching message the job ends here and leaves the alarm armed.
    DBBizChatMessage messageByRequestId = this.bizChatStore.getMessageByRequestId(this.bizId.intValue(), this.requestId);
    if (messageByRequestId != null) {
      if (!isRecent(messageByRequestId)) {
        onAttemptDone(messageByRequestId);
        return;
      }
      List<FileEntry> fileEntries;
      try {
        fileEntries = this.fileManager.createUploaders(messageByRequestId.getType(), messageByRequestId.getContent());
      } catch (Throwable throwable) {
        Logger2.error(throwable);
        onAttemptDone(messageByRequestId);
        return;
      }
      for (FileEntry fileEntry : fileEntries) {
        FileEntry.FileEntryType state = fileEntry.getUploadState();
        if (state instanceof FileEntry.FileEntryType.MediaUploadFailedState) {
          if (((FileEntry.FileEntryType.MediaUploadFailedState) state).isRetryable()) {
            if (isRecent(messageByRequestId)) {
              // The thrown exception returns the job to the queue for a retry after the backoff,
              // and the alarm stays armed across retries.
              throw new RuntimeException("Error in sending.. Retrying now!");
            }
            onAttemptDone(messageByRequestId);
            return;
          }
          onAttemptDone(messageByRequestId);
          return;
        }
      }
      BlockingQueue arrayBlockingQueue = new ArrayBlockingQueue(1);
      // The callback is keyed by the same request id the ChatMessageRequest is built with, and it
      // is registered before send() so that an immediate reply still finds it.
      RequestManager.getInstance().pendingJobs.put(this.requestId, new Job2() {
        @Override // com.dalveren.app.util.jobs.Job2
        public void onSuccess() {
          arrayBlockingQueue.add(new ChatSendResult(-999, null));
        }

        @Override // com.dalveren.app.util.jobs.Job2
        public void onFailure(ResponseCommonData responseCommonData) {
          arrayBlockingQueue.add(new ChatSendResult(responseCommonData.errorCode, responseCommonData));
        }
      });
      ChatMessageRequest chatMessageRequest = new ChatMessageRequest(new RequestId(this.requestId));
      chatMessageRequest.bizChatMessage = messageByRequestId;
      chatMessageRequest.buildPacket();
      chatMessageRequest.send();
      ChatSendResult chatSendResult;
      try {
        chatSendResult = (ChatSendResult) arrayBlockingQueue.take();
      } catch (InterruptedException e) {
        chatSendResult = new ChatSendResult(-998, null);
      }
      int resultCode = chatSendResult.resultCode;
      if (resultCode == -999) {
        // On success only the alarm is cancelled; the message status is not changed here.
        cancelRetryAlarm();
      } else if (resultCode == -998 || resultCode == -100) {
        if (isRecent(messageByRequestId)) {
          throw new RuntimeException("Error in sending.. Retrying now!");
        }
        onAttemptDone(messageByRequestId);
      } else if (resultCode == 113) {
        updateStatusAndNotify(8, messageByRequestId);
        cancelRetryAlarm();
      } else {
        ResponseCommonData responseCommonData = chatSendResult.response;
        // Unlike onAttemptDone, this path records status 4 with the server's error text whatever
        // the previous status was, and falls back to the generic send-failure string when that
        // text is empty.
        if (responseCommonData != null) {
          messageByRequestId.setStatus(4);
          String str = responseCommonData.errorMessage;
          if (TextUtils.isEmpty(str)) {
            str = AppKitTools.getString(R.string.sp_chat_send_fail_error);
          }
          messageByRequestId.setErrorMessage(str);
          this.bizChatStore.saveMessage(messageByRequestId);
          EventBus.post("BIZ_CHAT_SEND_SUCCESS",
              new BusEvent(BizChatMessageConverter.toChatMessage(messageByRequestId)),
              EventBus.BusType.NETWORK_BUS);
        }
        cancelRetryAlarm();
      }
    }
  }

  public SendBizChatRetryJob(int bizId, String requestId) {
    super(buildParams(bizId, requestId));
    this.requestId = requestId;
    this.bizId = Integer.valueOf(bizId);
  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    // The exponential backoff from a 1000 ms base applies to the whole conversation group, so
    // later messages in that group wait too.
    RetryConstraint constraint = RetryConstraint.createExponentialBackoff(runCount, 1000);
    constraint.setApplyNewDelayToGroup(true);
    Logger2.debug(
        "SendBizChatJob: DELAY=%d | RUN=%d", constraint.getNewDelayInMs(),
        Integer.valueOf(runCount));
    return constraint;
  }
}
