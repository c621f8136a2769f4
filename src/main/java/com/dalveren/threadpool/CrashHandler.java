/*
 * Process-wide uncaught-exception handler that NamedThreadFactory attaches to every pool thread.
 * It forwards each uncaught throwable to an optional CrashListener.
 */
package com.dalveren.threadpool;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getSimpleName();

    public CrashListener listener;

    public CrashHandler() {

    }

    /**
     * The holder class creates the single instance on the first getInstance call, and JVM class
     * initialisation keeps that creation thread-safe.
     */
    public static final class CrashHandlerHolder {
        public static final CrashHandler INSTANCE = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.INSTANCE;
    }

    public void setCrashListener(CrashListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (listener != null) {
            listener.onUncaught(thread, ex);
        }
        ex.toString();
    }

    public interface CrashListener {
        void onUncaught(Thread t, Throwable ex);
    }
}
