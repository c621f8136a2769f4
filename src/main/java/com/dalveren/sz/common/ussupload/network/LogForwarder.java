/*
 * Passes log messages from the network library's MessageSink to the listener held in LogCallbacks,
 * if one is set and still reachable, and drops them otherwise; warn messages go to onInfo and
 * trace messages go to onWarning.
 */
package com.dalveren.sz.common.ussupload.network;

import java.lang.ref.WeakReference;

import com.dalveren.shopeenetwork.common.MessageSink;

public class LogForwarder implements MessageSink {

    @Override
    public void warn(String s) {
        // The static field is read once into a local, so the null check and get() act on the same
        // reference.
        WeakReference<LogCallbacks.LogListener> ref = LogCallbacks.listenerRef;
        if (ref != null) {
            LogCallbacks.LogListener listener = ref.get();
            if (listener != null) {
                listener.onInfo(s);
            }
        }
    }

    @Override
    public void trace(String s) {
        WeakReference<LogCallbacks.LogListener> ref = LogCallbacks.listenerRef;
        if (ref != null) {
            LogCallbacks.LogListener listener = ref.get();
            if (listener != null) {
                listener.onWarning(s);
            }
        }
    }
}
