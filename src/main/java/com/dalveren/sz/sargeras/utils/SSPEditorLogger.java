/*
 * Routes log messages to one registered listener and forwards level and formatting settings to the
 * native library. Each level method maps to a number (verbose and debug 0, info 1, warn 2, error
 * 3) and hands the message to onLogCallback. onLogCallback delivers it only when that number is at
 * or above the registered threshold. The listener, threshold and opaque value are static state
 * shared by all callers, and registering again replaces the previous listener.
 */
package com.dalveren.sz.sargeras.utils;

import android.util.Log;

import com.dalveren.sz.sspeditor.SSPEditorLogCallbackListener;

import java.util.Locale;

public class SSPEditorLogger {
    private static final String TAG = "SSPEditorLogger";
    private static int mCallbackLevel;
    private static Object mOpaque;
    private static int mShowLevel;
    private static SSPEditorLogCallbackListener mListener;

    /**
     * These native entry points are called only after loadNativeLibrary("Sargeras") returned true,
     * which each public setter checks first.
     */
    private static native void setNativeRegisterLogCallback(int callbackLevel);
    private static native void enableLogThreadsNative(boolean enable);
    private static native void enableLogTimestampsNative(boolean enable);
    private static native void setLogLevelNative(int level);

    public static void v(String tag, String msg) {
        int showLevel = mShowLevel;
        onLogCallback(0, msg);
    }

    public static void d(String tag, String msg) {
        if (mShowLevel <= 0) {
            String fullMsg = String.format(Locale.US, "[thread:%s], %s", Thread.currentThread().getName(), msg);
        }
        onLogCallback(0, msg);
    }

    public static void i(String tag, String msg) {
        int showLevel = mShowLevel;
        onLogCallback(1, msg);
    }

    public static void w(String tag, String msg) {
        int showLevel = mShowLevel;
        onLogCallback(2, msg);
    }

    public static void e(String tag, String msg) {
        int showLevel = mShowLevel;
        onLogCallback(3, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        int showLevel = mShowLevel;

        // Prefixes the tag and appends the stack trace: tag "A" and message "x" give "A: x", then
        // a newline, then the trace.
        String fullMsg = String.format(Locale.US, "%s: %s\n%s", tag, msg, Log.getStackTraceString(t));

        onLogCallback(3, fullMsg);
    }

    public static void onLogCallback(int level, String message) {
        SSPEditorLogCallbackListener listener = mListener;
        // The listener is read once into a local, so a concurrent re-registration cannot swap it
        // between the check and the call. Example: threshold 2 drops levels 0 and 1 and delivers 2
        // and 3.
        if (listener != null && mCallbackLevel <= level) {
            listener.onLog(level, message, mOpaque);
        }
    }

    public static void registerLogCallback(int level, SSPEditorLogCallbackListener callback, Object opaque) {
        // The Java-side state is stored before the library load, so the listener still receives
        // Java-side messages when the load fails, including the error logged just below.
        mListener = callback;
        mCallbackLevel = level;
        mOpaque = opaque;
        if (false == NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            e(TAG, "isLoadedNative failed load so");
            return;
        }

        setNativeRegisterLogCallback(level);
    }

    public static void enableLogThreads(boolean enable) {
        if (false == NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            e(TAG, "isLoadedNative failed load so");
            return;
        }

        enableLogThreadsNative(enable);
    }

    public static void enableLogTimestamps(boolean enable) {
        if (false == NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            e(TAG, "isLoadedNative failed load so");
            return;
        }

        enableLogTimestampsNative(enable);
    }

    public static void setConsoleLogLevel(int level) {
        // Stored before the load check, so the Java value changes even when the native call is
        // skipped.
        mShowLevel = level;
        if (false == NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            e(TAG, "isLoadedNative failed load so");
            return;
        }

        setLogLevelNative(level);
    }
}
