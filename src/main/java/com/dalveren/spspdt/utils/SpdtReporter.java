package com.dalveren.spspdt.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.callback.DataCollectorListener;
import com.dalveren.spspdt.network.NetworkClient;
import com.dalveren.spspdt.utils.config.SettingsCache;
import com.dalveren.spspdt.utils.device.CollectorTask;
import com.dalveren.spspdt.utils.device.collect.DeviceInfoCollector;
import com.dalveren.spspdt.utils.device.collect.DeviceInfoReportTask;
import com.dalveren.spspdt.utils.device.collect.DeviceInfoTask;
import com.dalveren.spspdt.utils.device.collect.SensorLocationCollector;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single reporter that runs device-info collection and upload on its own handler thread. All
 * message work runs on that thread, and mRunning keeps a collection and a pending send from
 * overlapping.
 */
public class SpdtReporter implements Handler.Callback {
  public static int[] INFO_TYPES = new int[] {1, 11, 4};
  public static HashMap<String, Object> sDebugInfo = new HashMap<>();
  private static final int MSG_START_COLLECT = 1919;
  private static final int MSG_PROCESS_PENDING = 19191;
  private static final int MSG_REPORT_STATUS = 919;
  private final DeviceInfoCollector mDeviceInfoCollector = new DeviceInfoCollector();
  private final DeviceInfoTask mDeviceInfoTask = new DeviceInfoTask(true);
  private String mUrl;
  private HandlerThread mThread;
  private Handler mHandler;
  private DataCollectorListener mCallback = null;

  private final AtomicBoolean mRunning = new AtomicBoolean(false);

  private static volatile SpdtReporter sInstance;

  public static SpdtReporter getInstance() {
    if (sInstance == null) {
      synchronized (SpdtReporter.class) {
        if (sInstance == null) {
          sInstance = new SpdtReporter();
        }
      }
    }

    return sInstance;
  }

  public void scheduleCollect() {
    // getAndSet claims the flag atomically, so of several concurrent callers only the first
    // schedules a collection. Later calls return until finishTask clears the flag.
    if (mRunning.getAndSet(true)) {
      return;
    }

    // If the constructor failed, mHandler is null; the throw lands in the catch, which releases
    // the flag again.
    try {
      if (!mHandler.hasMessages(MSG_START_COLLECT)) {
        mHandler.sendEmptyMessageDelayed(MSG_START_COLLECT, 500L);
      }
    } catch (Throwable e) {
      LogUtil.logErrorThrowable(e);
      finishTask();
    }
  }

  public void scheduleProcess() {
    try {
      // A pending send waits while a collection runs, and it also needs a URL stored by an earlier
      // report result.
      if (mRunning.get()) {
        return;
      }

      if (!TextUtils.isEmpty(mUrl)) {
        if (!mHandler.hasMessages(MSG_PROCESS_PENDING)) {
          mHandler.sendEmptyMessage(MSG_PROCESS_PENDING);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void startCollect() {
    try {
      // When no report is due, the flag is released at once so later schedule calls can run.
      if (!SettingsCache.getInstance().isReportDue()) {
        finishTask();
        return;
      }

      NativeBridge.reportDeviceInfo();

      // Arms a timeout so that, if sensors have not finished within the configured wait,
      // MSG_REPORT_STATUS reports with false. reportStatus cancels this message.
      mHandler.removeMessages(MSG_REPORT_STATUS);
      mHandler.sendEmptyMessageDelayed(
          MSG_REPORT_STATUS, SettingsCache.getInstance().getWaitTimeMs());

      mDeviceInfoCollector.collectDeviceInfo();
      mDeviceInfoTask.runTask();

      if (SensorLocationCollector.getInstance().areSensorsFinished()) {
        reportStatus(true);
      } else {
        mCallback =
            new DataCollectorListener() {
              @Override
              public void onSensorsFinished() {
                reportStatus(true);
              }

              @Override
              public void onLocationFinished() {}
            };

        SensorLocationCollector.getInstance().addListener(mCallback);
      }
    } catch (Throwable e) {
      LogUtil.logErrorThrowable(e);
      finishTask();
    }
  }

  private void processPending() {
    try {
      if (!NetworkClient.isNetworkAvailable()) {
        return;
      }

      if (TextUtils.isEmpty(mUrl)) {
        return;
      }

      // Checked again on the handler thread, because the flag may have been claimed after
      // scheduleProcess posted the message.
      if (mRunning.get()) {
        return;
      }

      // Cleared by onUrlResult, or by the catch below if starting the task throws.
      mRunning.set(true);
      new DeviceInfoReportTask(mUrl, (success, url) -> onUrlResult(success, url)).execute();
    } catch (Throwable e) {
      LogUtil.logErrorThrowable(e);
      finishTask();
    }
  }

  private void collectAndReport() {
    boolean hasError = false;
    try {
      final HashMap<String, Object> data = new HashMap<>();
      String deviceId = SettingsCache.getInstance().getDevice();

      sDebugInfo.put(StringGuard.decrypt("730908622C", "0OOOoOooO"), deviceId);

      data.put(StringGuard.decrypt("532908", "0OooOooOo"), deviceId);

      // Only sensor types with samples go into the payload, keyed by type name; the rest leave
      // only a debug entry.
      for (int sensorType : INFO_TYPES) {
        List<?> samples = SensorLocationCollector.getInstance().getSamples(sensorType);
        if (samples == null || samples.isEmpty()) {
          sDebugInfo.put(StringGuard.decrypt("67623D3C2A", "0OoooOooo") + sensorType, StringGuard.decrypt("7F", "OO0OOoOOo"));
          // Only an empty (non-null) sample list marks the report as failed
          hasError = samples != null;
        } else {
          sDebugInfo.put(StringGuard.decrypt("381D621C0A", "o00OOO000") + sensorType, "" + samples.size());
          data.put(SensorLocationCollector.sensorTypeName(sensorType), samples);
        }
      }

      // The payload is JSON text, then compressed, then Base64; any stage may yield null, which
      // the debug entry below allows for.
      String json = JsonConverter.toJsonTextOrDefault(data);
      byte[] compressed = CompressUtils.compress(json);
      String encoded = CryptoUtils.encodeBase64(compressed);

      sDebugInfo.put(
          StringGuard.decrypt("676262737C", "0O000Ooo0"),
          ""
              + (json != null ? json.length() : StringGuard.decrypt("5E", "0oOooO0O0"))
              + StringGuard.decrypt("63", "OO000o000")
              + (compressed != null ? compressed.length : StringGuard.decrypt("5E", "0oo00OoO0"))
              + StringGuard.decrypt("43", "ooO00oooO")
              + (encoded != null ? encoded.length() : StringGuard.decrypt("5E", "00ooo00o0")));

      // The first argument marks the report as failed, either from an empty sample list or an
      // empty encoded payload.
      DeviceInfoReportTask reportTask =
          new DeviceInfoReportTask(
              hasError || TextUtils.isEmpty(encoded),
              encoded,
              (success, url) -> onResultReceived(success, url));
      reportTask.execute();
    } catch (Throwable e) {
      LogUtil.logErrorThrowable(e);
      finishTask();
    }
  }

  private void reportStatus(boolean success) {
    sDebugInfo.put(StringGuard.decrypt("671D623D0B", "000oOoooo"), success ? StringGuard.decrypt("5E", "oOoOoOOO0") : StringGuard.decrypt("00", "0OO0oOoOO"));
    LogUtil.logVerbose(StringGuard.decrypt("671D1D622B55", "00O0oo0OO") + (success ? StringGuard.decrypt("5E", "o000OOoOo") : StringGuard.decrypt("5F", "oOo0O0O0O")));

    try {
      mHandler.removeMessages(MSG_REPORT_STATUS);

      // Both collectors are stopped before the payload snapshot is built.
      CollectorTask[] tasks = new CollectorTask[] {mDeviceInfoCollector, mDeviceInfoTask};
      for (CollectorTask task : tasks) {
        task.stopCollect();
      }

      collectAndReport();
    } catch (Throwable e) {
      LogUtil.logErrorThrowable(e);
      finishTask();
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case MSG_START_COLLECT:
          startCollect();
          break;

        case MSG_PROCESS_PENDING:
          processPending();
          break;

        case MSG_REPORT_STATUS:
          reportStatus(false);

          break;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    // Always reports the message as handled, including unknown codes and failures.
    return true;
  }

  private SpdtReporter() {
    try {
      mThread = new HandlerThread(StringGuard.decrypt("1C3F3C621C0A", "oOOOooooO"));
      mThread.start();
      mHandler = new Handler(mThread.getLooper(), this);
    } catch (Throwable e) {
      // On failure both stay null, so every later use of mHandler throws into the callers' catch
      // blocks.
      mThread = null;
      mHandler = null;
    }
  }

  private void onResultReceived(boolean success, String url) {
    // Releases the running flag, then stores the returned URL for the next scheduleProcess.
    finishTask();
    mUrl = url;
  }

  private void onUrlResult(boolean success, String url) {
    finishTask();
    mUrl = url;
  }

  /**
   * The only place mRunning is cleared; it also detaches the sensor listener so a late completion
   * does not trigger another report.
   */
  private void finishTask() {
    if (mCallback != null) {
      SensorLocationCollector.getInstance().removeListener(mCallback);
    }
    mRunning.set(false);
    LogUtil.logAssert();
  }
}
