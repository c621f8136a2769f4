/*
 * Coordinates NTP syncs across the configured hosts and exposes a corrected wall clock.
 * applyConfig stores a NetworkConfig, resets the retry budget, makes sure a background Handler
 * exists and starts a round. In each round, every host gets its own NtpClient on TaskExecutor. The
 * first host that succeeds becomes the static currentClient, whose offset getCorrectedTimeMillis
 * adds to System.currentTimeMillis. Failed hosts leave the clients map. When it empties,
 * periodicSyncTask is posted after maxAgeMs and starts another round, as long as retries remain.
 */
package com.dalveren.spspdt.utils.ntp;

import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.TaskExecutor;
import com.dalveren.spspdt.utils.config.NetworkConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NtpSyncManager {

  private static final int MAX_ASYMMETRY_MS = 750;
  private static final float MAX_ROOT_DISPERSION = 100f;
  private static final float MAX_ROOT_DELAY = 100f;
  private static volatile NtpSyncManager instance;
  /**
   * This is the client whose offset is applied to every corrected-time read. It is null before the
   * first success and after resetAndResync.
   */
  private static volatile NtpClient currentClient;
  private static boolean enabled = true;
  /**
   * Each run uses up one retry before starting a round, so a retryCount of 3 allows at most three
   * delayed rounds after the first.
   */
  private final Runnable periodicSyncTask = new Runnable() {
    @Override
    public void run() {
      if (retriesLeft > 0) {
        retriesLeft--;
        triggerSync();
      }
    }
  };
  private int retriesLeft;
  private Handler handler;
  private HandlerThread handlerThread;
  private final Map<String, NtpClient> clients = Collections.synchronizedMap(new HashMap<String, NtpClient>());
  private NetworkConfig config;

  public static NtpClient getCurrentClient() {
    return currentClient;
  }

  public static long getCorrectedTimeMillis() {
    final NtpClient client = currentClient;
    if (null == client || !enabled) {
      return System.currentTimeMillis();
    } else {
      final long now = System.currentTimeMillis();
      // For example, an offset of 580 ms with a wall clock of 1000 returns 1580.
      return now + client.getOffsetMillis();
    }
  }

  public static NtpSyncManager getInstance() {
    if (null == instance) {
      synchronized (NtpSyncManager.class) {
        if (null == instance) {
          instance = new NtpSyncManager();
        }
      }
    }
    return instance;
  }

  public static void setEnabled(boolean enable) {
    enabled = enable;
  }

  public void applyConfig(NetworkConfig config) {
    this.config = config;
    this.retriesLeft = this.config.retryCount;
    initHandler();
    triggerSync();
  }

  /**
   * The current client is cleared first, so the next successful host in the new round can replace
   * it. Pending delayed retries are cancelled so they do not run alongside this round.
   */
  public void resetAndResync() {
    currentClient = null;
    if (null != handler) {
      handler.removeCallbacks(periodicSyncTask);
    }
    if (null != config) {
      retriesLeft = config.retryCount;
    }
    triggerSync();
  }

  private void scheduleNextSync() {
    // The handler is non-null here, because triggerSync only gets past its guard once applyConfig
    // has set config, and applyConfig also calls initHandler.
    if (null != config && retriesLeft > 0) {
      handler.postDelayed(periodicSyncTask, config.maxAgeMs);
    }
  }

  private void triggerSync() {
    if (!enabled || config == null || config.hosts.isEmpty()) {
      return;
    }
    // Every host is put in the map before any task runs, so a fast failure cannot empty the map
    // while other hosts are still pending.
    for (final String host : config.hosts) {
      clients.put(host, new NtpClient());
    }
    for (final String host : config.hosts) {
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          final NtpClient client = new NtpClient();
          clients.put(host, client);
          try {
            // config.intervalMs is passed as the socket timeout in milliseconds.
            client.requestTime(host, MAX_ROOT_DELAY, MAX_ROOT_DISPERSION, MAX_ASYMMETRY_MS, config.intervalMs);
            // The class lock makes the check and the set one step, so only the first successful
            // host of a round becomes the current client; later successes keep their map entries
            // but are not used.
            synchronized (NtpSyncManager.class) {
              if (null == getCurrentClient()) {
                setCurrentClient(client);
              }
            }
          } catch (Throwable ignored) {
            // Only failures remove a host, so a round with any success never empties the map and
            // schedules no retry.
            onSyncFailed(host);
          }
        }
      });
    }
  }

  public static NtpClient setCurrentClient(final NtpClient client) {
    return currentClient = client;
  }

  private void onSyncFailed(final String s) {
    removeClient(s);
  }

  // Once every host has failed, a retry is scheduled
  private synchronized void removeClient(final String s) {
    clients.remove(s);
    if (clients.isEmpty()) {
      scheduleNextSync();
    }
  }

  private void initHandler() {
    // The thread and the handler are each made only once, so later applyConfig calls reuse the
    // same looper.
    if (null == handlerThread) {
      handlerThread = new HandlerThread(StringGuard.decrypt("44265D0A624458422A512B","0O0oO000O"));
      handlerThread.start();
    }
    if (null == handler) {
      handler = new Handler(handlerThread.getLooper());
    }
  }
}
