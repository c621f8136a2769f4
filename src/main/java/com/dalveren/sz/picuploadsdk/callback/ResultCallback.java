package com.dalveren.sz.picuploadsdk.callback;

/**
 * The end of one slice or merge request: onSuccess with the server's parsed answer, onError when
 * the request failed (result may then be null or carry the server's error).
 */
public interface ResultCallback<T, R> {
    void onSuccess(T request, R response);

    void onError(T request, R result);
}
