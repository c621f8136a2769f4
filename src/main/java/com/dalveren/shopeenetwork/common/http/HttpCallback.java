/*
 * Receives how an HTTP call ended: an IOException on failure, or an HttpResponse2 whose handling
 * may itself throw IOException.
 */
package com.dalveren.shopeenetwork.common.http;

import com.dalveren.shopeenetwork.common.TypedCallback;

import java.io.IOException;

public interface HttpCallback {

    void onFailure(TypedCallback<HttpRequest, HttpResponse2> call, IOException ioException);

    void onResponse(TypedCallback<HttpRequest, HttpResponse2> call, HttpResponse2 httpResponse2) throws IOException;
}
