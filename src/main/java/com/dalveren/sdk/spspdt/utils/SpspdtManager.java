/*
 * Singleton that forwards SDK calls to SpspdtInterface and ThreatDetector, and routes log text
 * both to the host callback and to a file logger. init() stores the host callback, stops outside
 * the main process, and passes SpspdtInterface.init a config map that includes this manager. A log
 * line is written at once when isLogDisabled() is true and the queue is empty; otherwise it waits
 * in pendingQueue. A main-thread Handler drains the queue one line per message once a delayed
 * MSG_FLUSH check sees isLogDisabled() return true. Messages arriving through handleMessage are
 * decoded by dispatchCallback into calls on the host callback.
 */
package com.dalveren.sdk.spspdt.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dalveren.sdk.spspdt.SPSCallback;
import com.dalveren.sdk.spspdt.SPSResultCallback;
import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.sdk.spspdt.utils.prefs.DeviceFingerprintHelper;
import com.dalveren.sdk.spspdt.utils.prefs.SPSSPContentProvider;
import com.dalveren.spspdt.SpspdtInterface;
import com.dalveren.spspdt.utils.detection.ThreatDetector;
import com.dalveren.sz.loguploader.UploaderGlobals;
import com.tencent.mars.xlog.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import javax.net.ssl.KeyManager;

public class SpspdtManager implements Handler.Callback {

    /**
     * Resolved once at class load by StringGuard.decrypt; used as the tag for writeLog and as the
     * text init logs at level 6.
     */
    private static final String TAG = StringGuard.decrypt("3C601C1F2B1B", "o0OOoOO0O");
    /**
     * MSG_POLL drains the next queued line; MSG_FLUSH is the delayed check that decides whether
     * draining may start. Only handleQueuedMessage reads them; dispatchCallback's codes 1 and 2
     * mean something else.
     */
    private static final int MSG_POLL = 1;
    private static final int MSG_FLUSH = 2;

    /**
     * volatile so the double-checked write in setContext is seen by threads that read it without
     * the lock.
     */
    private volatile Context appContext;
    /**
     * Set by init(); until then log() skips the host and dispatchCallback does nothing.
     */
    private SPSCallback callback;

    private static boolean xlogEnabled;

    // xlog is only used when the log uploader classes can be loaded
    static {
        try {
            // The value read is discarded; the access only forces UploaderGlobals to load, and any
            // Throwable, such as NoClassDefFoundError, lands in the catch.
            boolean needsInit = UploaderGlobals.needsInit;
            xlogEnabled = true;
        } catch (Throwable t) {
            t.printStackTrace();
            xlogEnabled = false;
        }
    }

    /**
     * Returns true when xlog is unavailable or UploaderGlobals.needsInit is false. A Throwable
     * while reading the flag returns false, which keeps lines queued.
     */
    private boolean isLogDisabled() {
        if (!xlogEnabled) {
            return true;
        }
        boolean b;
        try {
            b = !UploaderGlobals.needsInit;
        } catch  (Throwable t) {
            t.printStackTrace();
            return false;
        }
        return b;
    }

    /**
     * Levels 3, 5 and 6 each map to their own call and 7 only flushes; any other level, such as 4,
     * takes the default branch. A null text is written as an empty string.
     */
    private void writeLog(int level, String message) {
        if (!xlogEnabled) {
            return;
        }

        try {
            String msg = message;
            if (msg == null) {
                msg = "";
            }

            switch (level) {
                case 3:
                {
                    a.b(TAG, msg);
                    break;
                }
                case 5:
                {
                    a.f(TAG, msg);
                    break;
                }
                case 6:
                {
                    a.c(TAG, msg);
                    break;
                }
                case 7:
                {
                    // level 7 only asks the logger to flush, the text itself is not written
                    String configName = com.dalveren.shopeexlog.config.XlogConfig.TAG;
                    com.dalveren.shopeexlog.config.XlogConfig.XlogConfigHolder.instance.flush(false);
                    return;
                }
                default: {
                    a.e(TAG, msg);
                    return;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        return;
    }

    /**
     * Keeps at most one MSG_FLUSH pending: if one is already queued the new delay is dropped, so
     * init's 10 s request and the 2 s retries never stack. Nothing is posted while isLogDisabled()
     * is true.
     */
    private void scheduleFlush(long delay) {
        try {
            if (isLogDisabled()) {
                return;
            }

            if (!handler.hasMessages(MSG_FLUSH)) {
                handler.sendEmptyMessageDelayed(MSG_FLUSH, delay);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * volatile is required by the double-checked locking in getInstance, so no thread sees a
     * reference to a partly built manager.
     */
    private static volatile SpspdtManager instance = null;
    private final Handler handler;
    /**
     * FIFO of lines held as Message objects from Message.obtain, with the level in arg1 and the
     * text in obj; log() fills it and flushQueue empties it.
     */
    private final LinkedBlockingDeque<Message> pendingQueue;

    public static SpspdtManager getInstance() {
        if (instance == null) {
            synchronized (SpspdtManager.class) {
                if (instance == null) {
                    instance = new SpspdtManager();
                }
            }
        }
        return instance;
    }

    private SpspdtManager() {
        pendingQueue = new LinkedBlockingDeque<>();
        // The handler runs on the main looper and uses the lambda, not this class's handleMessage,
        // so queue draining and callback dispatch stay separate paths.
        handler = new Handler(Looper.getMainLooper(), message -> handleQueuedMessage(message));
    }

    /**
     * Writes one queued line and then posts MSG_POLL, so n lines drain over n main-thread messages
     * with other work able to run between them. An empty poll ends the chain.
     */
    private void flushQueue() {
        try {
            Message pending = pendingQueue.poll();
            if (pending == null) {
                return;
            }

            Object[] args = new Object[] { pending.arg1, pending.obj };
            writeLog(((Integer) args[0]).intValue(), (String) args[1]);

            handler.sendEmptyMessage(MSG_POLL);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Example: init posts MSG_FLUSH after 10 s. While isLogDisabled() is false the check is
     * retried every 2 s through scheduleFlush; once it is true control falls into MSG_POLL and the
     * queue drains. Every path returns true, so the message counts as handled.
     */
    private boolean handleQueuedMessage(Message message) {
        try {
            switch (message.what) {
                case MSG_FLUSH: {
                    if (!isLogDisabled()) {
                        scheduleFlush(2000L);
                        return true;
                    }
                    // falls through: the logger is ready, drain the queue
                }
                case MSG_POLL:
                {
                    flushQueue();
                    break;
                }
                default: {
                    return true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return true;
        }

        return true;
    }

    /**
     * The host callback gets every level except 7 before any queuing decision. A line is written
     * directly only when nothing is waiting, so it never overtakes earlier queued lines; otherwise
     * it is appended to the queue.
     */
    public void log(int level, String message) {
        try {
            SPSCallback callback = this.callback;
            if (callback != null && level != 7) {
                String msg = message;
                if (msg == null) {
                    msg = "";
                }
                callback.spsLog(level, msg);
            }

            boolean disabled = isLogDisabled();
            boolean queueEmpty = pendingQueue.isEmpty();

            if (disabled && queueEmpty) {
                writeLog(level, message);
            } else {
                Message msg = Message.obtain();
                msg.arg1 = level;
                msg.obj = message;
                pendingQueue.add(msg);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Each integer from getRisk is used as an SPSType ordinal: for [0, 2] the result holds
     * values()[0] and values()[2]. Any Throwable, including an out-of-range ordinal, stops the
     * loop and returns the types collected so far.
     */
    @Deprecated
    public List<SPSType> getRiskTypes() {
        ArrayList<SPSType> riskTypes = new ArrayList<>();
        try {
            List<Integer> risks = SpspdtInterface.getRisk();
            if (!risks.isEmpty()) {
                for (int value : risks) {
                    riskTypes.add(SPSType.values()[value]);
                }
            }
        } catch (Throwable t) {
        }
        return riskTypes;
    }


    public String getStoredValue(String key) {
        return SpspdtInterface.stGet(key);
    }

    public String getStatusString() {
        return SpspdtInterface.getAllStatusString();
    }

    public String initStore(String prefName) {
        return SpspdtInterface.stInit(prefName);
    }

    public void startVerification(Context context, SPSResultCallback callback){
        ThreatDetector.getInstance().detectAsync(context, callback);
    }

    private static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    /**
     * Decodes message.what. Code 1 polls an SPSType by the arg1 ordinal, accepted only in 0..5.
     * Codes 2, 3 and 4 need a String in obj. Code 5 reports ready only when arg1 is 1, and 6
     * re-enters log with arg1 as the level. Unknown codes, a null message or no callback are
     * ignored; what 1 with arg1 6 fails isInRange and nothing is called.
     */
    public void dispatchCallback(Message message) {
        if (message == null) {
        } else {
            if (this.callback == null) {
            } else {
                switch (message.what) {
                    default: 
                        break;
                    case 1:
                        if (isInRange(message.arg1, 0, 5)) {
                            this.callback.pollResult(SPSType.values()[message.arg1]);
                            break;
                        } else {
                            break;
                        }
                    case 2:
                        if (!(message.obj instanceof String)) {
                            break;
                        }
                        this.callback.onGetDeviceFingerprintSuccess(((String)message.obj));
                        break;
                    case 3:
                        if (!(message.obj instanceof String)) {
                            break;
                        }
                        this.callback.onGetDeviceFingerprintFail(message.arg1, ((String)message.obj));
                        break;
                    case 4:
                        if (!(message.obj instanceof String)) {
                            break;
                        }
                        this.callback.onVerifyCertificationFail(((String)message.obj));
                        break;
                    case 5:
                        if (message.arg1 == 1) {
                            this.callback.isReady(true);
                        } else {
                            this.callback.isReady(false);
                        }
                        break;
                    case 6:
                        if (!(message.obj instanceof String)) {
                            break;
                        }

                        log(message.arg1, ((String)message.obj));
                        break;
                }
            }
        }
    }

    public boolean isInitialised() {
        return SpspdtInterface.isInitialised();
    }

    /**
     * The first call, while appContext is null, also runs SpspdtInterface.set and
     * DeviceFingerprintHelper.init with the passed context. The fingerprint is then read with the
     * stored application context, not the argument.
     */
    public String getDeviceFingerprint(Context context) {
        if (this.appContext == null) {
            setContext(context);
            SpspdtInterface.set(context);
            DeviceFingerprintHelper.init(context);
        }
        return SpspdtInterface.getDeviceFingerPrint(this.appContext);
    }


    public List<SPSType> queryRiskTypes(Context context) {
        return ThreatDetector.getInstance().detectThreats(context);
    }

    /**
     * The manager is placed in the config map given to SpspdtInterface.init. Messages handed to
     * this callback go to the singleton's dispatchCallback and are always reported as handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        SpspdtManager.getInstance().dispatchCallback(message);
        return true;
    }

    /**
     * callback is stored before the process check so the level-5 line naming a non-main process
     * still reaches the host. In that case init returns false and nothing is passed to
     * SpspdtInterface.
     */
    public boolean init(InitConfig initConfig) {
        try {
            callback = initConfig.callback;

            if (!SPSSPContentProvider.isMainProcess(initConfig.context)) {
                log(5, StringGuard.decrypt("062110", "oO00oOoO0") + SPSSPContentProvider.getProcessName(initConfig.context));
                return false;
            }

            // Starts the delayed check that lets lines logged during init reach the file once
            // isLogDisabled() reports true.
            scheduleFlush(10000L);
            log(6, TAG);

            // Keys are built at run time from StringGuard.decrypt, mostly passed through
            // StringTransformer.transform with the given number; the last key is used as
            // decrypted. Values come from InitConfig, plus this manager itself.
            HashMap<String, Object> config = new HashMap<>();
            config.put(StringTransformer.transform(StringGuard.decrypt("22195B186273296A233E7252", "oOoo00o0o"), 27),   initConfig.context);
            config.put(StringTransformer.transform(StringGuard.decrypt("3D2C1B0704387252", "oooOOOOoo"), 4),               initConfig.debugEnabled);
            config.put(StringTransformer.transform(StringGuard.decrypt("620C091B00033A37", "0OOOOooOo"), 4),               initConfig.intervalMillis);
            config.put(StringTransformer.transform(StringGuard.decrypt("027E5F203816091E0A212C65163D3947", "OO0Ooo0oO"), 30), initConfig.secureMode);
            config.put(StringTransformer.transform(StringGuard.decrypt("221A2A5F", "oOo00oO0O"), 25),                       initConfig.appKey);
            config.put(StringTransformer.transform(StringGuard.decrypt("02390E081A0B053B7D091C72", "OoO0OOOo0"), 27),      this);
            config.put(StringTransformer.transform(StringGuard.decrypt("3B0C7E0A067F573E", "oO0OOOoOO"), 8),                 initConfig.hookEnabled);
            config.put(StringTransformer.transform(StringGuard.decrypt("22657D5C", "o00oOooO0"), 27),                      initConfig.headers);
            config.put(StringTransformer.transform(StringGuard.decrypt("60015F58684A3F79", "000o00O0O"), 32),               initConfig.params);
            config.put(StringTransformer.transform(StringGuard.decrypt("0219470D", "OO00oO0OO"), 35),                      initConfig.keyManagers);
            config.put(StringTransformer.transform(StringGuard.decrypt("7D1A753755721872", "0O0O00oOo"), 25),              initConfig.timeout);
            config.put(StringGuard.decrypt("555E51525C551F1D0053554343", "000000Ooo"),                      initConfig.reportEnabled);

            SpspdtInterface.init(config);
            return true;
        } catch (Throwable t) {
            // Any failure during setup is sent to log at level 6 with its stack trace, and init
            // returns false.
            log(6, Log.getStackTraceString(t));
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Same first-call setup as getDeviceFingerprint, but the data is requested with the passed
     * context rather than appContext.
     */
    public String getSecData(Context context, String str) {
        if (appContext == null) {
            setContext(context);
            SpspdtInterface.set(context);
            DeviceFingerprintHelper.init(context);
        }

        return SpspdtInterface.getSHPSECData(context, str);
    }

    public boolean plant(String key, String value, String action) {
        return SpspdtInterface.stPlant(key, value, action);
    }

    /**
     * Only the first non-null context is kept, preferring its application context; later calls and
     * a null context change nothing.
     */
    public void setContext(Context context) {
        if (appContext == null) {
            synchronized (SpspdtManager.class) {
                if (appContext == null) {
                    if (context != null) {
                        if (context.getApplicationContext() != null) {
                            appContext = context.getApplicationContext();
                        } else {
                            appContext = context;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder filled by the caller. headers and params default to empty maps and keyManagers to
     * null, and these values go into init's map as given.
     */
    public static class InitConfig {
        public boolean debugEnabled;
        public String appKey;
        public long intervalMillis;
        public Context context;
        public SPSCallback callback;
        public boolean secureMode;
        public boolean hookEnabled;
        public HashMap<String, String> headers = new HashMap<>();
        public HashMap<String, String> params = new HashMap<>();
        public KeyManager[] keyManagers = null;
        public int timeout;

        public boolean reportEnabled;

        // set by SPSSDK.Builder; init() hands the native SDK only the fields above
        public boolean pollFirstExecute;
        public boolean pollEnabled;
        public boolean toggleEnabled;
        public boolean processEnabled;
        public String api;
        public int appId;
    }
}
