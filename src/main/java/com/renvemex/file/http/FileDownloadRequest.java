package com.renvemex.file.http;

import com.android.volley.d;
import com.android.volley.i;
import com.android.volley.k;
import com.android.volley.m;
import com.renvemex.file.common.FileData;

/**
 * Turns the response body into a FileData and passes it on through the listener's FileCallback. An
 * empty body is treated as a failure.
 */
public class FileDownloadRequest extends k {
    public m.b<FileData> listener;

    public FileDownloadRequest(int requestMethod, String url, m.b<FileData> listener, m.a errorListener) {
        super(requestMethod, url, errorListener);
        this.listener = listener;
        this.p = new d(2500, 2, 1.0F);
    }

    @Override
    public m<FileData> d(i response) {
        byte[] content = response.b;
        FileData fileData = new FileData(content);
        return new m(fileData);
    }

    @Override
    public void b(Object response) {
        FileData fileData = (FileData) response;
        // The listener must be a FileHttpClient.DownloadCallback; any other type fails here with a
        // ClassCastException.
        FileHttpClient.DownloadCallback downloadCallback = (FileHttpClient.DownloadCallback) this.listener;
        if (fileData != null) {
            byte[] content = fileData.data;
            if (content != null && content.length > 0) {
                downloadCallback.callback.onFinish(content, content.length);
                return;
            }
        }
        // an empty or missing body counts as a server error
        downloadCallback.callback.onError(500);
    }
}
