/*
 * Receives a request's outcome: the response on status 200, otherwise a code and message.
 */
package com.dalveren.spspdt.network;

import com.dalveren.spspdt.net.core.HttpResponse2;

public interface HttpCallback {
    void onResponse(HttpResponse2 response);

    void onFinish();

    void onFailure(int code, String msg);
}
