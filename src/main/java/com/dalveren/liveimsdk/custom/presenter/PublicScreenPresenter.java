/*
 * Polls a chatroom's public-screen messages in rounds and feeds them to a listener. A round starts
 * when task runs, and each round schedules up to MAX_RETRIES PollingTask attempts. The first
 * attempt that gets code 0 applies its result through applyPollResult and cancels the other
 * pending calls. When retriesLeft reaches zero, the next round is posted on handler, no sooner
 * than pollIntervalMs after the previous round began. lastRequestTime lets stale attempts return
 * early. Result handling runs while holding the presenter's monitor.
 */
package com.dalveren.liveimsdk.custom.presenter;

import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.liveimsdk.custom.CustomIMSingleService;
import com.dalveren.liveimsdk.custom.bean.PublicScreenMessageInfo;
import com.dalveren.liveimsdk.custom.network.ApiResponse;
import com.dalveren.liveimsdk.custom.network.NetworkClient;
import com.dalveren.liveimsdk.custom.network.request.ChatroomMessageApi;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PublicScreenPresenter {


  static final int MAX_RETRIES = 3;

  static final int NUMBER_OF_THREADS = 4;

  static final int MESSAGE_QUEUE_CAPACITY = 100;

  static final long DEFAULT_POLL_INTERVAL_MS = 3000;

  private static final long MAX_DISPATCH_DELAY_MS = 500;

  private static final long MIN_DISPATCH_DELAY_MS = 100;

  /**
   * Timestamp from the last applied response; a round passes it as the timestamp query of its
   * requests.
   */
  public long serverTimestamp;

  /**
   * Set to MAX_RETRIES at round start, reduced by one per failure and forced to 0 on success. It
   * becomes -1 once the next round is posted, so later attempts neither apply results nor post
   * again.
   */
  public int retriesLeft;

  public ScheduledExecutorService scheduler;

  /**
   * Start time of the latest round posted after a result; an attempt captured with an older value
   * returns without acting.
   */
  public long lastRequestTime;

  public HandlerThread imLooperThread;

  public Handler handler;

  public BlockingQueue<PublicScreenMessageInfo.ChatMessage2> messageQueue;

  /**
   * Receives the messages moved out of messageQueue when a new batch would overflow it.
   */
  public List<PublicScreenMessageInfo.ChatMessage2> drainedMessages;

  public HandlerThread handleMessageThread;

  public Handler messageHandler;

  public CustomIMSingleService.MessageCallback listener ;

  public PresenterBinder binder;

  public PresenterTask task;

  public boolean started;

  /**
   * Calls started by attempts, kept so the first success can cancel the others; accessed under the
   * presenter's monitor.
   */
  public List<Call> pendingCalls;

  /**
   * When the current round began; compared with pollIntervalMs to space rounds.
   */
  public long lastStartTime = 0;

  /**
   * Pause between dispatched messages, recalculated by applyPollResult to stay within 100 to 500
   * ms.
   */
  public long dispatchDelayMs = MIN_DISPATCH_DELAY_MS;

  /**
   * Minimum spacing between round starts: 3000 ms by default, or the server's polling_interval in
   * seconds times 1000.
   */
  public long pollIntervalMs;

  public class PresenterBinder extends Binder {
  }

  /**
   * One attempt of a round, holding the timestamp to request and its round's lastRequestTime; run
   * executes pollTask through TaskRunner.
   */
  public class PollingTask implements Runnable {

    public long requestTimestamp;

    public long scheduledAt;

    public PresenterTask pollTask;

    public PollingTask(long requestTimestamp, long scheduledAt) {
      this.requestTimestamp = requestTimestamp;
      this.scheduledAt = scheduledAt;
      pollTask = new PresenterTask() {
      @Override
      public void run() {
              long scheduledAt = PollingTask.this.scheduledAt;

              // Skips the request if a newer round has started since this attempt was scheduled.
              if (scheduledAt < PollingTask.this.outerPresenter().lastRequestTime) {
                return;
              }

              // Skips once the round has already succeeded or used up its attempts (retriesLeft 0
              // or -1).
              if (PollingTask.this.outerPresenter().retriesLeft <= 0) {
                return;
              }

              // Builds the shared Retrofit client once, with the network module's OkHttpClient and
              // a Gson converter.
              if (NetworkClient.instance == null) {
                NetworkClient.instance = new NetworkClient();
              }
              NetworkClient client = NetworkClient.instance;
              if (client.retrofit == null) {
                OkHttpClient okHttpClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ChatBaseUtils.buildUrl("chatroom-live"));
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                builder.converterFactories().add(converterFactory);
                builder.client(okHttpClient);
                client.retrofit = builder.build();
              }
              ChatroomMessageApi api = client.retrofit.create(ChatroomMessageApi.class);


              Call<ApiResponse<PublicScreenMessageInfo>> call =
                      api.fetchMessages("", "",
                              requestTimestamp);

              PublicScreenMessageInfo publicScreenMessageInfo = null;
              ApiResponse<PublicScreenMessageInfo> resp = null;
              int code = -1;
              // Any outcome other than a body with code 0 leaves code nonzero and counts as a
              // failed attempt below.
              try{
                synchronized (PublicScreenPresenter.this) {
                  pendingCalls.add(call);
                }
                // execute blocks this scheduler thread until a response arrives or the call is
                // cancelled.
                Response<ApiResponse<PublicScreenMessageInfo>> r = call.execute();
                if (r != null && r.body() != null) {
                  resp = r.body();
                  code = resp.code;
                  if (code == 0) {
                    publicScreenMessageInfo = resp.data;
                  }
                }
              } catch (Exception e) {
                // counted as a failed attempt
              }

              synchronized (PublicScreenPresenter.this) {
                long scheduledTime = PollingTask.this.scheduledAt;

                // Checked again after the blocking call, because another round may have begun in
                // the meantime.
                if (scheduledTime < PollingTask.this.outerPresenter().lastRequestTime) {
                  return;
                }

                if (code == 0) {
                  // is still valid?
                  if (PollingTask.this.outerPresenter().retriesLeft > 0) {
                    PollingTask.this.outerPresenter().retriesLeft = 0;

                    applyPollResult(PollingTask.this.outerPresenter(), publicScreenMessageInfo);
                  }
                  // Cancels the round's other in-flight attempts and clears the list, so the next
                  // round starts empty.
                  for (Call item: pendingCalls) {
                    if (item != call){
                      item.cancel();
                    }
                  }
                  pendingCalls.clear();
                }else {
                  PollingTask.this.outerPresenter().retriesLeft -= 1;
                }

                // Example: a success sets retriesLeft to 0, and three failures take it from 3 to
                // 0; either way the round ends here and -1 marks it as handed off.
                if (PublicScreenPresenter.this.retriesLeft == 0) {
                  if (PublicScreenPresenter.this.started) {
                    PublicScreenPresenter.this.retriesLeft = -1;

                    long startTime = System.currentTimeMillis();
                    long delay = 0;
                    PublicScreenPresenter.this.lastRequestTime = startTime;

                    // Example: with pollIntervalMs 3000, a round begun at 10000 that ends at 11200
                    // posts the next round after 10000 + 3000 - 11200 = 1800 ms; if it ends at
                    // 13500, the next round is posted at once.
                    if (startTime - PublicScreenPresenter.this.lastStartTime < PublicScreenPresenter.this.pollIntervalMs) {
                      delay = PublicScreenPresenter.this.lastStartTime + PublicScreenPresenter.this.pollIntervalMs - startTime;
                      if (PublicScreenPresenter.this.handler != null) {
                        PublicScreenPresenter.this.handler.postDelayed(new DelayedTaskRunnable(PublicScreenPresenter.this.task), delay);
                      }

                    }else {
                      if (PublicScreenPresenter.this.handler != null) {
                        PublicScreenPresenter.this.handler.post(new TaskRunnable(PublicScreenPresenter.this.task));
                      }
                    }
                  }
                }
              }
      }};
    }

    @Override
    public void run() {
      TaskRunner.runSafely(pollTask);
    }

    final PublicScreenPresenter outerPresenter() {
      return PublicScreenPresenter.this;
    }
  }

  /**
   * Stores the response's timestamp and interval and notifies the listener. Then it enqueues each
   * message with a nonzero id and rescales dispatchDelayMs. A null info does nothing.
   */
  public static void applyPollResult(PublicScreenPresenter presenter, PublicScreenMessageInfo publicScreenMessageInfo) {
      PublicScreenPresenter presenter_instance = presenter;
      if (publicScreenMessageInfo != null) {
        presenter_instance.serverTimestamp = publicScreenMessageInfo.timestamp;
        // polling_interval is in seconds; a value of 0 or below keeps the current interval.
        presenter_instance.pollIntervalMs = publicScreenMessageInfo.polling_interval > 0 ? publicScreenMessageInfo.polling_interval * 1000 :  presenter_instance.pollIntervalMs;
        if (presenter_instance.listener != null) {
          presenter_instance.listener.onPublicScreenInfo(publicScreenMessageInfo);
        }

        if (publicScreenMessageInfo.message != null) {
          int msgCount = 0;
          for(PublicScreenMessageInfo.MessageGroup m : publicScreenMessageInfo.message) {
            msgCount = msgCount + m.messages.size();
          }
          int queueSize = presenter_instance.messageQueue.size();
          // Example: 30 queued plus 80 new exceeds 100, so the 30 queued move to drainedMessages
          // first. More than 100 new messages clears the queue instead.
          if ((msgCount + queueSize) > MESSAGE_QUEUE_CAPACITY && msgCount < MESSAGE_QUEUE_CAPACITY) {
            presenter_instance.messageQueue.drainTo(presenter_instance.drainedMessages, queueSize);
          } else if (msgCount > MESSAGE_QUEUE_CAPACITY) {
            presenter_instance.messageQueue.clear();
          }

          for (PublicScreenMessageInfo.MessageGroup messageGroup : publicScreenMessageInfo.message) {
            for (PublicScreenMessageInfo.ChatMessage2 chatMessage2 : messageGroup.messages) {
              if (0 != chatMessage2.id) {
                boolean result = presenter_instance.messageQueue.offer(chatMessage2);
                // When the queue is full, the oldest message is dropped to make room, so the
                // newest are kept.
                if (!result) {
                  presenter_instance.messageQueue.poll();
                  presenter_instance.messageQueue.offer(chatMessage2);
                }
              }
            }
          }

          int msgSize = presenter_instance.messageQueue.size();
          if (msgSize > 0) {
            // Spreads the queue over about 3 seconds. Example: 10 messages give 300 ms each; 50
            // give 60, raised to 100; 2 give 1500, lowered to 500.
            presenter_instance.dispatchDelayMs = Math.min(
                    Math.max(3000L / msgSize, MIN_DISPATCH_DELAY_MS),
                    MAX_DISPATCH_DELAY_MS);
          }
        }
      }
  }
}
