/*
 * Runs root, emulator, hook and debug checks on native call results and collects each match as an
 * SPSType, either on demand or on a repeating timer. A lazily built singleton owns one worker
 * HandlerThread that runs both the self-rescheduling periodic scan and the one-off DetectTask
 * posts. reconfigure resets the interval and the notify flag, restarts the timer, then decides
 * whether to bind SpspdtService. The service's remote interface arrives asynchronously in
 * onServiceConnected and is used only as a second source for the root check. getThreatTypes
 * repeats the checks as RiskType values.
 */
package com.dalveren.spspdt.utils.detection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.NativeCallService;
import com.dalveren.sdk.spspdt.SPSResultCallback;
import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.SpspdtService;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.app.RiskType;
import com.dalveren.spspdt.app.SpsManager;
import com.dalveren.spspdt.utils.DeviceInfoUtils;
import com.dalveren.spspdt.utils.LogUtil;
import com.dalveren.spspdt.utils.NativeBridge;
import com.dalveren.spspdt.utils.ShopeeNatvieCallResult;
import com.dalveren.spspdt.utils.XposedHookDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 威胁检测调度入口（单例）：周期性扫描 ROOT / 模拟器 / HOOK / 调试，
 * 并按需绑定 SpspdtService 以便通过远程接口补充查询。
 */
public final class ThreatDetector {

    // 默认扫描周期：60 秒。
    private static final long defaultIntervalMs = 60_000L;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ThreatDetector instance;

    private static final String guardToken = StringGuard.decrypt("4340431D1F20","0000oO0Oo");

    /**
     * Set only by reconfigure, which replaces any non-positive value with the default, so the
     * repost delay is always positive.
     */
    private long scanIntervalMs = defaultIntervalMs;
    private Handler workerHandler;
    private HandlerThread workerThread;
    /**
     * When false, the next periodic round scans without notifying SpsManager. The periodic task
     * sets it to true after every round.
     */
    private boolean forceScan;

    /**
     * Stays null until onServiceConnected runs, so early scans take the fallback result from
     * queryNative.
     */
    private NativeCallService nativeBridge = null;

    /**
     * Set once bindService returns without throwing, whatever its boolean result.
     * onServiceDisconnected never clears it, so a later call never binds again.
     */
    private AtomicBoolean serviceBound = new AtomicBoolean(false);

    /**
     * The flag is tested before taking the class lock and again inside it, so concurrent callers
     * bind at most once. The lock is the same monitor that getInstance uses.
     */
    private void bindSpspdtService(Context context) {
        if (context == null || serviceBound.get()) {
            LogUtil.logDebug(StringGuard.decrypt("3C3F1C623F0055100D3D6F1C622C1B170D", "OOoOOoo0o") + (context != null));
            return;
        }
        synchronized (ThreatDetector.class) {
            if (serviceBound.get()) {
                return;
            }
            try {
                long bindStart = SystemClock.elapsedRealtime();
                // BIND_AUTO_CREATE starts the service if it is not running. The connection
                // callbacks are delivered later on the main thread, not inside this call.
                boolean result = context.bindService(new Intent(context, SpspdtService.class), new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                        LogUtil.logDebug(StringGuard.decrypt("1C1F3C623F00756F2D1D4F2C2021", "ooOOOoOOO"));
                        try {
                            // asInterface turns the binder into a callable proxy. If it throws,
                            // the error is logged and the field keeps its previous value.
                            nativeBridge = NativeCallService.NativeCallStub.asInterface(iBinder);
                        } catch (Throwable e) {
                            LogUtil.logErrorThrowable(e);
                        }
                    }
                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        // Only logs. The old proxy is kept, and a call through it that throws is
                        // caught in queryNative.
                        LogUtil.logDebug(StringGuard.decrypt("431F43423F5F75100D424F54063C", "0o0oO0O0o"));
                    }
                }, Context.BIND_AUTO_CREATE);
                long bindEnd = SystemClock.elapsedRealtime();
                // Logs the bind result and how many milliseconds bindService took.
                LogUtil.logDebug(StringGuard.decrypt("1C3F1C1D1F000A6F2D1D72", "oOo0oo0OO") + result
                        + StringGuard.decrypt("1C6F531B72", "0O0oOoOoO") + (bindEnd - bindStart));
                serviceBound.set(true);
            } catch (Throwable e) {
                LogUtil.logErrorThrowable(e);
            }
        }
    }

    /**
     * The thread must be started before getLooper can supply its looper. On any failure both
     * fields are null, which disables the periodic scan and makes detectAsync answer null at once.
     */
    private ThreatDetector() {
        try {
            workerThread = new HandlerThread(StringGuard.decrypt("3C401C621F5F", "O0oOo0OoO"));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        } catch (Throwable e) {
            LogUtil.logErrorThrowable(e);
            workerThread = null;
            workerHandler = null;
        }
    }

    /**
     * Never returns null. With no bridge, a thrown call or a null reply, the caller gets a freshly
     * constructed result object instead.
     */
    private ShopeeNatvieCallResult queryNative(int type) {
        ShopeeNatvieCallResult out = null;
        if (nativeBridge != null) {
            try {
                out = nativeBridge.callNative(type);
            } catch (Throwable e) {
                LogUtil.logErrorThrowable(e);
                out = null;
            }
        }
        if (out == null) {
            out = new ShopeeNatvieCallResult();
        }
        return out;
    }

    public static ThreatDetector getInstance() {
        if (instance == null) {
            synchronized (ThreatDetector.class) {
                if (instance == null) {
                    instance = new ThreatDetector();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the worker thread. It reads the context from SpsManager rather than the one given to
     * detectAsync, and a null callback skips the scan entirely.
     */
    public static class DetectTask implements Runnable {
        public SPSResultCallback callback;

        public DetectTask(SPSResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback == null) {
                return;
            }
            Context source = SpsManager.getInstance().getContext();
            ThreatDetector detector = ThreatDetector.getInstance();
            List<SPSType> result = detector.detectThreats(source);
            callback.result(result);
        }
    }

    /**
     * Reposts itself after each round, so one post starts an endless chain. reconfigure removes
     * pending copies first so that only one chain runs.
     */
    private final Runnable periodicScanTask = new Runnable() {
        @Override
        public void run() {
            List<SPSType> threats = detectThreats(SpsManager.getInstance().getContext());
            // forceScan 为 false 时本轮只扫描不通知，之后的轮次都会通知。
            if (forceScan && !threats.isEmpty()) {
                for (SPSType type : threats) {
                    SpsManager.getInstance().notifyTypeChanged(type);
                }
            }
            forceScan = true;

            if (workerHandler != null) {
                workerHandler.postDelayed(this, scanIntervalMs);
            }
        }
    };

    /**
     * Example: with runIfReady false, SpsManager failed and a runtime that is not modern, the
     * failure first sets effectiveRun to true, then the runtime check sets it to false, so no bind
     * happens. The runtime check runs last and therefore wins.
     */
    public void reconfigure(boolean runIfReady, boolean refreshSchedule, long intervalMs, boolean disableRoot) {
        if (refreshSchedule) {
            // An interval of 0 or -5 becomes 60000 ms; 30000 is kept as given.
            scanIntervalMs = intervalMs > 0 ? intervalMs : defaultIntervalMs;
            forceScan = disableRoot;
            if (workerHandler != null) {
                // 立即触发一次扫描，之后按周期继续。
                workerHandler.removeCallbacks(periodicScanTask);
                workerHandler.post(periodicScanTask);
            }
        }
        boolean effectiveRun = runIfReady;
        if (SpsManager.getInstance().isFailed()) {
            LogUtil.logDebug(StringGuard.decrypt("43403C423F000A4F2D42103C423C0D", "00OoOo0oO"));
            effectiveRun = true;
        }
        if (!DeviceInfoUtils.isModernRuntime()) {
            LogUtil.logDebug(StringGuard.decrypt("43403C623F2055102D42103C622C2E0144", "00OOOOo0O"));
            effectiveRun = false;
        }
        LogUtil.logDebug(StringGuard.decrypt("1C1F1C1D1F5F0A6F0D1D4F1C1D0C515E72", "ooo0o00Oo") + effectiveRun);
        if (effectiveRun) {
            bindSpspdtService(SpsManager.getInstance().getContext());
        }
    }

    /**
     * Passes runIfReady and forceScan as false, so the first round is silent. The service is bound
     * only when SpsManager reports failure on a modern runtime.
     */
    public void scheduleScan(boolean refreshSchedule, long intervalMs) {
        reconfigure(false, refreshSchedule, intervalMs, false);
    }

    /**
     * Runs on the calling thread and returns each category at most once, in the order ROOT,
     * EMULATOR, HOOK, DEBUG. It returns an empty list when nothing matches.
     */
    public List<SPSType> detectThreats(Context context) {
        long t0 = SystemClock.elapsedRealtime();
        SpspdtInterface.set(context);
        List<SPSType> outputs = new ArrayList<>();
        ShopeeNatvieCallResult res = NativeBridge.createEmptyCallResult(36);
        // A check counts only when RetType equals the expected code and StringResponse is
        // non-empty. Root and the first emulator and hook checks expect 2.
        if (res.RetType == 2 && !TextUtils.isEmpty(res.StringResponse)) {
            outputs.add(SPSType.ROOT);
        } else {
            // 本地结果不可用时，改由绑定的服务查询。
            res = queryNative(36);
            if (res.RetType == 2 && !TextUtils.isEmpty(res.StringResponse)) {
                outputs.add(SPSType.ROOT);
            }
        }
        res = NativeBridge.createEmptyCallResult(38);
        if (res.RetType == 2 && !TextUtils.isEmpty(res.StringResponse)) {
            outputs.add(SPSType.EMULATOR);
        } else {
            // Reached only when call 38 does not match. This fallback expects RetType 1 instead of
            // 2.
            res = NativeBridge.createEmptyCallResult(41);
            if (res.RetType == 1 && !TextUtils.isEmpty(res.StringResponse)) {
                outputs.add(SPSType.EMULATOR);
            }
        }
        res = NativeBridge.createEmptyCallResult(43);
        // Either the native result or the hook detector alone is enough to report HOOK.
        if ((res.RetType == 2 && !TextUtils.isEmpty(res.StringResponse))
                || XposedHookDetector.detect(null)) {
            outputs.add(SPSType.HOOK);
        }
        res = NativeBridge.createEmptyCallResult(39);
        // The debug check expects RetType 1.
        if (res.RetType == 1 && !TextUtils.isEmpty(res.StringResponse)) {
            outputs.add(SPSType.DEBUG);
        }

        long t1 = SystemClock.elapsedRealtime();
        // Logs the scan's duration in milliseconds.
        LogUtil.logDebug(StringGuard.decrypt("1C401C1D1F000A10531C4452", "o0o0oo000") + (t1 - t0));
        return outputs;
    }

    /**
     * The callback receives its list on the worker thread. Without a worker it is called at once
     * with null rather than an empty list.
     */
    public void detectAsync(Context context, SPSResultCallback callback) {
        SpspdtInterface.set(context);
        if (workerHandler != null) {
            workerHandler.post(new DetectTask(callback));
        } else if (callback != null) {
            callback.result(null);
        }
    }

    /**
     * 旧版检测接口，返回 {@link RiskType} 视图。
     */
    @Deprecated
    public List<RiskType> getThreatTypes() {
        // Runs on the calling thread, with no remote fallback for root. It uses call 37 for the
        // hook check where detectThreats uses 43, so the two methods can disagree on HOOK.
        List<RiskType> out = new ArrayList<>();

        ShopeeNatvieCallResult r = NativeBridge.createEmptyCallResult(36);
        if (r.RetType == 2 && !TextUtils.isEmpty(r.StringResponse)) {
            out.add(RiskType.ROOT);
        }
        r = NativeBridge.createEmptyCallResult(38);
        if (r.RetType == 2 && !TextUtils.isEmpty(r.StringResponse)) {
            out.add(RiskType.EMULATOR);
        } else {
            r = NativeBridge.createEmptyCallResult(41);
            if (r.RetType == 1 && !TextUtils.isEmpty(r.StringResponse)) {
                out.add(RiskType.EMULATOR);
            }
        }
        r = NativeBridge.createEmptyCallResult(37);
        if ((r.RetType == 2 && !TextUtils.isEmpty(r.StringResponse))
                || XposedHookDetector.detect(null)) {
            out.add(RiskType.HOOK);
        }
        r = NativeBridge.createEmptyCallResult(39);
        if (r.RetType == 1 && !TextUtils.isEmpty(r.StringResponse)) {
            out.add(RiskType.DEBUG);
        }
        return out;
    }
}
