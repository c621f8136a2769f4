package com.dalveren.sz.mediasdk.mediautils.network;

/**
 * The answer to a media network request: the error code and message, or the result with where it
 * came from (network or cache); onSuccess returns whether the result's data was usable.
 */
public interface ResultCallback<T> {

    void onError(int code, String msg);

    boolean onSuccess(T result, String source);
}
