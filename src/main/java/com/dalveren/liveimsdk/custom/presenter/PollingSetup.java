/*
 * Builds a PublicScreenPresenter's threads, queue and round task, and must run before
 * presenter.task is used. One Handler thread posts poll rounds, and a second one runs a loop that
 * takes messages from messageQueue and hands them to the listener. The assigned task starts a
 * round: it resets retriesLeft and lastStartTime and schedules PollingTask attempts on the
 * scheduler pool. Those attempts fill messageQueue through applyPollResult.
 */
package com.dalveren.liveimsdk.custom.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.dalveren.liveimsdk.custom.CustomIMSingleService;
import com.dalveren.liveimsdk.custom.bean.PublicScreenMessageInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PollingSetup implements PresenterTask {
  public final PublicScreenPresenter presenter;

  public PollingSetup(PublicScreenPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    presenter.imLooperThread = new HandlerThread("im_looper", Process.THREAD_PRIORITY_BACKGROUND);
    presenter.imLooperThread.start();
    // PollingTask posts the next round only while started is true.
    presenter.started = true;
    presenter.handler = new Handler(presenter.imLooperThread.getLooper());

    presenter.scheduler =
        Executors.newScheduledThreadPool(PublicScreenPresenter.NUMBER_OF_THREADS);

    // Bounded to MESSAGE_QUEUE_CAPACITY (100); applyPollResult drops the oldest entries rather
    // than blocking when it is full.
    presenter.messageQueue = new LinkedBlockingQueue<>(PublicScreenPresenter.MESSAGE_QUEUE_CAPACITY);
    presenter.drainedMessages = new ArrayList<>();
    presenter.pendingCalls = new ArrayList<>();
    presenter.pollIntervalMs = PublicScreenPresenter.DEFAULT_POLL_INTERVAL_MS;

    presenter.handleMessageThread = new HandlerThread("handle_message_looper", Process.THREAD_PRIORITY_BACKGROUND);
    presenter.handleMessageThread.start();
    presenter.messageHandler = new Handler(presenter.handleMessageThread.getLooper());

    // Hands queued messages to the listener one by one, paced by dispatchDelayMs
    Runnable handleMessageTask = new Runnable() {
      @Override
      public void run() {
        try {
          // take blocks this looper thread until a message is queued, so the loop waits instead of
          // spinning.
          PublicScreenMessageInfo.ChatMessage2 message = presenter.messageQueue.take();
          CustomIMSingleService.MessageCallback messageCallback = presenter.listener;
          if (messageCallback != null) {
            messageCallback.onMessage(message);
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        if (presenter.messageHandler != null) {
            // Reposts itself, so messages go out one per dispatchDelayMs (100 to 500 ms) for as
            // long as messageHandler is non-null.
            presenter.messageHandler.postDelayed(this, presenter.dispatchDelayMs);
        }
      }
    };
    presenter.messageHandler.post(handleMessageTask);

    presenter.task =
        new PresenterTask() {
          @Override
          public void run() {
            if (presenter.scheduler == null) {
              presenter.scheduler = Executors.newScheduledThreadPool(PublicScreenPresenter.NUMBER_OF_THREADS);
            }
            presenter.retriesLeft = PublicScreenPresenter.MAX_RETRIES;
            presenter.lastStartTime = System.currentTimeMillis();
            // With MAX_RETRIES 3, attempts are scheduled at 0, 3000 and 6000 ms. All three capture
            // the same serverTimestamp and lastRequestTime, so a newer round makes them stale.
            for (int i = 0; i < PublicScreenPresenter.MAX_RETRIES; i++) {
              if (presenter.scheduler == null || presenter.scheduler.isShutdown()) {
                continue;
              }
              presenter.scheduler.schedule(
                  presenter.new PollingTask(
                      presenter.serverTimestamp, presenter.lastRequestTime),
                  i * 3000,
                  TimeUnit.MILLISECONDS);
            }
          }
        };
  }
}
