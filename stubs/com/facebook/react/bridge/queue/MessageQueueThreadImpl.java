package com.facebook.react.bridge.queue;

import android.os.Looper;

/**
 * Compile-time face of the React Native fork's MessageQueueThreadImpl that the RN-lag monitor's
 * RNLagMessageQueueThread extends: a constructor open to subclasses and a runOnQueue with no
 * result (the served react-android's constructors are private and its runOnQueue returns a
 * boolean). The build deletes this class right after compiling (pom.xml, phase process-classes),
 * so the app runs on the served MessageQueueThreadImpl; nothing there makes an
 * RNLagMessageQueueThread (see MessageQueueThreadProvider), so its calls never run.
 */
public class MessageQueueThreadImpl {

    public MessageQueueThreadImpl(String name, Looper looper, QueueThreadExceptionHandler exceptionHandler,
            MessageQueueThreadPerfStats perfStats) {
    }

    public void runOnQueue(Runnable runnable) {
    }
}
