/*
 * Callback for a network call: result reports with or without a response code, and query turns a
 * string into a result.
 */
package com.dalveren.sz.mediasdk.mediautils.network;

public interface SSZNetCallback {
    void onResponseCode(String url, SSZNetWorkResult result, int responseCode);
    void onResponse(String url, SSZNetWorkResult result);
    SSZNetWorkResult query(String result);
}
