/*
 * Runs camera events on the handler's thread and passes them to one listener. dispatchEvent posts
 * a runnable that reads listener only when it runs, so a listener cleared in the meantime gets
 * nothing. With no handler, events are dropped.
 */
package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Bundle;
import android.os.Handler;

import com.dalveren.sz.mediasdk.camera.CameraEventHandler;

public abstract class BaseEventDispatcher {
    public Handler handler = null;
    public CameraEventHandler listener = null;

    public BaseEventDispatcher(Handler handler) { this.handler = handler; }

    public void dispatchEvent(final int eventType, final Bundle bundle) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCameraEvent(eventType, bundle);
                    }
                }
            });
        }
    }
}
