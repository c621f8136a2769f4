package com.dalveren.spspdt.http.impl;

import com.dalveren.spspdt.http.connection.ResponseCallback;
import com.dalveren.spspdt.net.core.HttpResponse2;
import com.dalveren.spspdt.net.request.HttpParams;
import com.dalveren.spspdt.net.request.HttpRequest;
import com.dalveren.spspdt.net.request.RequestParams;
import com.dalveren.spspdt.network.NetworkClient;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP exchange over URLConnection: execute opens the connection (subclasses configure it in
 * open), sends the request's parameters as headers and the body, and reads the response. The
 * response stream is kept in {@code url}, the body stream in {@code outputStream}.
 */
public abstract class ConnectionBase {
    public enum HttpMethod2 {
        GET,
        POST,
        PUT,
        DELETE,
        HEAD
    }

    protected final NetworkClient client;
    protected final HttpRequest request;
    protected DataOutputStream outputStream;
    protected InputStream url;

    public ConnectionBase(NetworkClient client, HttpRequest request) {
        this.client = client;
        this.request = request;
    }

    public abstract void prepare();

    public abstract void disconnect();

    public abstract void writeRequestBody() throws IOException;

    public abstract void finish();

    public abstract void writeBody() throws IOException;

    public abstract void readResponseAsync(ResponseCallback callback) throws IOException;

    public abstract HttpResponse2 readResponse() throws IOException;

    public abstract void release();

    public abstract void closeStream();

    public abstract void open(URLConnection connection, String method) throws IOException;

    private URLConnection connect() throws IOException {
        prepare();
        URL target = new URL(request.getUrl());
        Proxy proxy = client == null ? null : client.getProxy();
        URLConnection connection = proxy == null ? target.openConnection() : target.openConnection(proxy);
        HttpMethod2 method = request.getMethod() == null ? HttpMethod2.GET : request.getMethod();
        open(connection, method.name());
        HttpParams params = request.getRetryPolicy();
        if (params != null) {
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (request.getBody() != null && method != HttpMethod2.GET && method != HttpMethod2.HEAD) {
            writeBody();
        }
        InputStream stream;
        try {
            stream = connection.getInputStream();
        } catch (IOException e) {
            stream = connection instanceof HttpURLConnection
                    ? ((HttpURLConnection) connection).getErrorStream() : null;
            if (stream == null && !(connection instanceof HttpURLConnection)) {
                throw e;
            }
        }
        url = stream;
        return connection;
    }

    /** Runs the exchange on the calling thread. */
    public HttpResponse2 execute() throws IOException {
        try {
            connect();
            return readResponse();
        } finally {
            finish();
            release();
        }
    }

    /** Runs the exchange and hands the outcome to the callback (which may be null). */
    public void enqueue(ResponseCallback callback) {
        try {
            connect();
            if (callback != null) {
                readResponseAsync(callback);
            }
        } catch (Exception e) {
            closeStream();
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            finish();
            release();
        }
    }

    /** The request's plain fields as URL-encoded text ("" when there are none). */
    public String encodeParams(RequestParams params) {
        if (params == null || params.getFields() == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<RequestParams.ParamKey, String> entry : params.getFields().entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey().getValue())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
