package com.dalveren.sz.mediacamera.recorder;

import android.os.HandlerThread;

/**
 * The thread a recording's work runs on.
 */
public class RecorderThread extends HandlerThread {

    public RecorderThread(String name) {
        super(name);
    }
}
