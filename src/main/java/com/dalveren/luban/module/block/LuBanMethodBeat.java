package com.dalveren.luban.module.block;

import android.os.SystemClock;

import com.dalveren.luban.module.block.business.LuBanMethodBeatUtil;

/**
 * Runtime of the method trace: a build step that instruments methods makes each of them call
 * i(methodId) on entry and o(methodId) on exit, and sets isTraceByteCode. Every call is written
 * into the ring buffer of LuBanMethodBeatUtil, which BlockTraceTask reads back on a block.
 * Without that build step no method calls in and the block monitor samples the main looper.
 */
public final class LuBanMethodBeat {

    public enum STATUS {
        STATUS_DEFAULT,
        STATUS_STARTED,
        STATUS_STOPPED
    }

    /** The id that the instrumentation gives to Handler.dispatchMessage. */
    public static final int METHOD_ID_DISPATCH = 1048574;

    /** Size of the ring buffer. */
    public static final int BUFFER_SIZE = 1000000;

    /** Set by instrumented builds. */
    public static boolean isTraceByteCode = false;

    public static volatile STATUS status = STATUS.STATUS_DEFAULT;

    /** Uptime when tracing started; buffer times are relative to it. */
    public static volatile long sInitialTime = SystemClock.uptimeMillis();

    /** Time since sInitialTime of the current dispatch. */
    public static volatile long sCurrentDiffTime = 0;

    /** Next slot of the ring buffer. */
    public static int sTraceIndex = 0;

    public static int sLastIndex = -1;

    private LuBanMethodBeat() {
    }

    public static boolean isTraceByteCode() {
        return isTraceByteCode;
    }

    public static synchronized void start() {
        if (status != STATUS.STATUS_STARTED) {
            sInitialTime = SystemClock.uptimeMillis();
            sCurrentDiffTime = 0;
            status = STATUS.STATUS_STARTED;
        }
    }

    public static synchronized void stop() {
        status = STATUS.STATUS_STOPPED;
    }

    /** Called when the main looper starts a message. */
    public static void dispatchStart() {
        sCurrentDiffTime = SystemClock.uptimeMillis() - sInitialTime;
        i(METHOD_ID_DISPATCH);
    }

    /** Called when the main looper ends a message. */
    public static void dispatchEnd() {
        sCurrentDiffTime = SystemClock.uptimeMillis() - sInitialTime;
        o(METHOD_ID_DISPATCH);
    }

    /** Method entry, called by instrumented code on the main thread. */
    public static void i(int methodId) {
        record(methodId, true);
    }

    /** Method exit, called by instrumented code on the main thread. */
    public static void o(int methodId) {
        record(methodId, false);
    }

    private static void record(int methodId, boolean in) {
        if (status != STATUS.STATUS_STARTED) {
            return;
        }
        int index = sTraceIndex;
        LuBanMethodBeatUtil.Companion.recordEvent(methodId, index, in);
        sTraceIndex = index + 1 >= BUFFER_SIZE ? 0 : index + 1;
    }
}
