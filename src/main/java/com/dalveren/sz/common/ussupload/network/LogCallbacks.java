package com.dalveren.sz.common.ussupload.network;

import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;

/**
 * Static holders for two OkHttpClient instances and a weakly held log listener that LogForwarder
 * reads.
 */
public class LogCallbacks {

    public static OkHttpClient sharedClient;
    public static OkHttpClient fallbackClient;

    /**
     * Held weakly, so readers must handle both a null reference and a cleared referent.
     */
    public static WeakReference<LogListener> listenerRef;

    /**
     * 日志监听
     */
    public interface LogListener {
        void onInfo(String url);

        void onWarning(String url);
    }
}
