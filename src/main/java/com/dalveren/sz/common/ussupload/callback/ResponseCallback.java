package com.dalveren.sz.common.ussupload.callback;

import com.dalveren.sz.common.ussupload.parser.ResponseParser;

/**
 * The end of one upload request (ApiCallTask): onSliceResult for a successful HTTP answer,
 * onComplete when the request failed for good (retries used up or an error).
 */
public interface ResponseCallback<T, R extends ResponseParser> {
    void onSliceResult(T data, R result);

    void onComplete(T data, R result);
}
