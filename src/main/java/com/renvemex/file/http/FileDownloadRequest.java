/*
 * Downloads a URL's body as raw bytes with Volley and wraps it in FileData. On delivery, it passes
 * the bytes and their length to the FileCallback held by a FileHttpClient.DownloadCallback, not
 * through Volley's usual listener path.
 */
package com.renvemex.file.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.renvemex.file.common.FileData;

public class FileDownloadRequest extends Request {
    public Response.Listener<FileData> listener;

    public FileDownloadRequest(int requestMethod, String url, Response.Listener<FileData> listener, Response.ErrorListener errorListener) {
        super(requestMethod, url, errorListener);
        this.listener = listener;
        // Each attempt waits 2500 ms and up to two retries follow. The 1.0 multiplier keeps every
        // attempt's timeout at 2500 ms.
        setRetryPolicy(new DefaultRetryPolicy(2500, 2, 1.0F));
    }

    @Override
    public Response<FileData> parseNetworkResponse(NetworkResponse response) {
        byte[] content = response.data;
        FileData fileData = new FileData(content);
        // A null cache entry is given, so nothing is stored for reuse.
        return Response.success(fileData, null);
    }

    @Override
    public void deliverResponse(Object response) {
        FileData fileData = (FileData) response;
        // The listener must be a DownloadCallback, or this cast throws ClassCastException.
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
