package com.dalveren.sz.common.ussupload.network;

import okhttp3.Call;

/**
 * The state of one queued request: its OkHttp call once started, whether it was cancelled and
 * whether it has finished.
 */
public class CallState {
    public volatile Call call;
    public volatile boolean cancelled;
    public volatile boolean finished;

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * True once the request can no longer run: cancelled, or its call was cancelled.
     */
    public boolean isDone() {
        return cancelled || (call != null && call.isCanceled());
    }
}
