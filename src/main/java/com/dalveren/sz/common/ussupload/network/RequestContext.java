/*
 * Per-request bundle handed to ApiCallTask: the client that executes the call, an opaque data
 * value passed back in every callback, and optional progress and result callbacks and cancel flag
 * that are set after construction.
 */
package com.dalveren.sz.common.ussupload.network;

import okhttp3.OkHttpClient;

import com.dalveren.sz.common.ussupload.callback.ProgressCallback;
import com.dalveren.sz.common.ussupload.callback.ResponseCallback;

/**
 * 这个请求任务中，所关心的自定义内容或者是上下文环境都存着这里
 */
public class RequestContext<T> {
    public OkHttpClient client;
    public T data;
    public ProgressCallback progressCallback;
    public ResponseCallback resultCallback;
    public CallState cancelFlag;

    public RequestContext(OkHttpClient client, T data) {
        this.client = client;
        this.data = data;
    }


}
