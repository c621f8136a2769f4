/*
 * Adapts ApiRequest.handleResult to a Bolts Continuation, so the stored callback receives the
 * finished task's NetworkData on whichever executor the task is continued on.
 */
package com.dalveren.sz.chatbot.network.executor;

import bolts.Continuation;
import bolts.Task;

public final class ResultContinuation implements Continuation {
    public final ResponseCallback callback;

    public ResultContinuation(ResponseCallback cb) {
        callback = cb;
    }

    @Override
    public final Object then(Task localTask) throws Exception {
        return ApiRequest.handleResult(callback, localTask);
    }
}
