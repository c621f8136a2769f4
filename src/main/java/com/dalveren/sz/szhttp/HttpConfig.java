package com.dalveren.sz.szhttp;

import okhttp3.Request;

/**
 * Observer of one HttpCall: told when it starts and how it ended.
 */
public interface HttpConfig {
    void onStart(Request request, String tag);

    void onSuccess();

    void onFailure(int httpCode, int errCode, int networkErrorCode, String errMsg, String extra);

    /** Makes a fresh observer for every call. */
    interface CallFactory {
        HttpConfig create();
    }
}
