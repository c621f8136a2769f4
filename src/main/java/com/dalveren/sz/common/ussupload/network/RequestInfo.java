/*
 * Mutable description of one HTTP request that ApiCallTask turns into an OkHttp request; progress
 * counts the body bytes written by ProgressRequestBody and is reset by ApiCallTask before a retry.
 */
package com.dalveren.sz.common.ussupload.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dalveren.sz.common.ussupload.callback.ProgressCallback;

/**
 * 请求方法，路由信息，承载着一个url，通过get，post等请求，对应着路由，头，和body
 */
public class RequestInfo {
    public String url;
    public String method;
    public Map<String, String> headers = new HashMap<>();
    public byte[] body;
    public ProgressCallback<RequestInfo> progressListener;
    public int priority;
    public long progress;

    public RequestInfo() {
        new LinkedHashMap<>();
    }
}
