/*
 * HttpConfig whose start, success and failure callbacks all do nothing. The constructor ignores
 * the config passed to it, so request events are dropped.
 */
package com.dalveren.sz.endpoint.endpointservice.module;

import com.dalveren.sz.szhttp.HttpConfig;

import okhttp3.Request;

public class NoopHttpCallback implements HttpConfig {

    public NoopHttpCallback(EndpointHttpConfig config) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onStart(Request request, String tag) {

    }

    @Override
    public void onFailure(int httpCode, int errCode, int networkErrorCode, String errMsg, String extra) {

    }
}
