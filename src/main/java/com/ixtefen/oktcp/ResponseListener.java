package com.ixtefen.oktcp;

/**
 * Gets the outcome of one request: onSuccess when the error is NONE, otherwise onFailure.
 */
public interface ResponseListener {

    void onSuccess(RequestConfig config, Result2 result);

    void onFailure(RequestConfig config, Result2 result);
}
