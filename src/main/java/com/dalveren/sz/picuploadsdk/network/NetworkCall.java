package com.dalveren.sz.picuploadsdk.network;

import okhttp3.Call;

/**
 * A request NetworkClient has handed to OkHttp; SliceUploader.cancelAll cancels okHttpCall and
 * flags the call canceled so its result is dropped.
 */
public class NetworkCall {
    public final NetworkRequest request;
    public volatile Call okHttpCall;
    public volatile boolean canceled = false;

    public NetworkCall(NetworkRequest request) {
        this.request = request;
    }
}
