package com.dalveren.sz.loguploader.net;

import com.dalveren.sz.loguploader.UploaderGlobals;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client the log uploader sends with: the one set by fetchConfigList, else the host's
 * from the uploader parameter, else a client of its own.
 */
public class HttpClientHolder {
    public OkHttpClient client;

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient hostClient = UploaderGlobals.uploaderParameter == null ? null
                    : UploaderGlobals.uploaderParameter.getOkHttpClient();
            client = hostClient != null ? hostClient : new OkHttpClient();
        }
        return client;
    }
}
