/*
 * A shared factory that builds threads from the JDK default factory, names them ITimer and marks
 * them daemon so they do not keep the JVM alive.
 */
package com.dalveren.app.ui.home.native_home.view.countdown;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class TimerThreadFactory implements ThreadFactory {
    public static final TimerThreadFactory INSTANCE = new TimerThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread;
        try {
            Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
            newThread.setName("ITimer");
            newThread.setDaemon(true);
            thread = newThread;
        } catch (OutOfMemoryError e) {
            thread = null;
        }

        return thread;
    }
}
