package com.dalveren.sz.chatbot.network.executor;

/**
 * Outcome of a chatbot request, delivered on the UI thread by ApiRequest.
 */
public interface ResponseCallback<T> {

    void onSuccess(T data);

    /** code is the body's or HTTP error code, or -99 when the request threw or gave no result. */
    void onError(int code, String msg);
}
