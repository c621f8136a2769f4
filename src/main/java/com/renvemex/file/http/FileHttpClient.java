package com.renvemex.file.http;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.renvemex.file.common.FileCallback;
import com.renvemex.file.common.FileData;

public class FileHttpClient {

    public final BaseHttpStack stack = new HurlStack();
    public RequestQueue requestQueue;

    public static FileHttpClient instance = null;

    /**
     * Builds a request queue with six slots in its dispatcher array, then stops any dispatchers it
     * already has and starts a fresh set.
     */
    public FileHttpClient() {
        BasicNetwork network = new BasicNetwork(stack);
        requestQueue = new RequestQueue(new NoCache(), network, 6);

        // start() stops any running dispatchers before starting new ones
        requestQueue.start();
    }

    /**
     * Hands a download's result to the wrapped FileCallback. FileDownloadRequest delivers the body
     * itself through the callback field; Volley calls onErrorResponse when the request fails, with
     * the server's status code, or 500 when no response came.
     */
    public static class DownloadCallback implements Response.Listener<FileData>, Response.ErrorListener {
        public FileCallback callback;

        public DownloadCallback(FileCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(FileData response) {
            callback.onFinish(response.data, response.data.length);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            callback.onError(error.networkResponse != null ? error.networkResponse.statusCode : 500);
        }
    }
}
