package com.facebook.react.bridge.queue;

import android.os.Looper;

/**
 * Stand-in for a hook that only a fork of React Native has: the factory that such a fork asks to
 * make each message queue thread it starts. The served react-android makes its queue threads
 * itself and never asks, so a factory set here (the RN-lag monitor's) is kept and makes no thread.
 */
public final class MessageQueueThreadProvider {

    /** Makes the message queue thread of one React Native queue ("js", "native_modules", ...). */
    public interface Factory {
        MessageQueueThreadImpl create(String name, Looper looper, QueueThreadExceptionHandler exceptionHandler,
                MessageQueueThreadPerfStats perfStats);
    }

    private static volatile Factory factory;

    private MessageQueueThreadProvider() {
    }

    public static void setFactory(Factory factory) {
        MessageQueueThreadProvider.factory = factory;
    }
}
