package com.dalveren.sz.mediasdk.mediautils.cache.callback;

/**
 * The answer of a cache lookup or md5 check of a resource: its verified path, or a failure.
 */
public interface ResourceVerifyCallback {

    void onSuccess(String path);

    void onFailed();
}
