package com.dalveren.spspdt.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalveren.sdk.spspdt.SPSType;
import com.dalveren.spspdt.utils.SpdtReporter;
import com.dalveren.spspdt.utils.detection.ThreatDetector;

/**
 * Holds the SDK's context and start settings, starts the collectors and hands events to the
 * host's callback.
 */
public final class SpsManager {
    private static final String TAG = "SpsManager";
    private static volatile SpsManager instance;

    private volatile Context context;
    private volatile SpsConfig config;
    private volatile boolean running;
    private volatile boolean failed;

    public static SpsManager getInstance() {
        if (instance == null) {
            synchronized (SpsManager.class) {
                if (instance == null) {
                    instance = new SpsManager();
                }
            }
        }
        return instance;
    }

    private SpsManager() {
    }

    public void initContext(Context appContext) {
        if (appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isRunning() {
        return running;
    }

    /** True once a start was attempted without a context or threw. */
    public boolean isFailed() {
        return failed;
    }

    /** The environment level the host passed in at start (0 when not started). */
    public int getEnvironment() {
        SpsConfig current = config;
        return current == null ? 0 : current.level;
    }

    public synchronized void start(Context appContext, SpsConfig spsConfig) {
        initContext(appContext);
        config = spsConfig;
        if (context == null) {
            failed = true;
            return;
        }
        if (spsConfig == null || !spsConfig.enabled) {
            return;
        }
        try {
            running = true;
            failed = false;
            ThreatDetector.getInstance().scheduleScan(true, spsConfig.timeoutMillis);
            if (spsConfig.autoStart) {
                SpdtReporter.getInstance().scheduleCollect();
            }
        } catch (Throwable tr) {
            failed = true;
            running = false;
            throw tr;
        }
    }

    /** Writes a log line when the host asked for debug or verbose output. */
    public void notifyError(int priority, String message) {
        SpsConfig current = config;
        if (current == null || message == null) {
            return;
        }
        if (current.verbose || (current.debug && priority >= Log.DEBUG)) {
            Log.println(priority, TAG, message);
        }
    }

    /** Tells the host's callback about a detected risk; Message.what is the type's ordinal. */
    public void notifyTypeChanged(SPSType type) {
        SpsConfig current = config;
        if (current == null || current.callback == null || type == null) {
            return;
        }
        Handler.Callback callback = current.callback;
        Message message = Message.obtain();
        message.what = type.ordinal();
        message.obj = type;
        callback.handleMessage(message);
    }
}
