package com.dalveren.sz.endpoint.endpointservice.module;

import com.dalveren.sz.szhttp.HttpConfig;

import okhttp3.Request;

/**
 * Every hook is empty, and the config argument is not stored.
 */
public class NoopHttpCallback implements HttpConfig {

    public NoopHttpCallback(EndpointHttpConfig config) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRequest(Request request, String tag) {

    }

    @Override
    public void onResult(int code, int subCode, int costTime, String path, String message) {

    }
}
