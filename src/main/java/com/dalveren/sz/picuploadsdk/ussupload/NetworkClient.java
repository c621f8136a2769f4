package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.SdkConfig;
import com.dalveren.sz.picuploadsdk.callback.ResultCallback;
import com.dalveren.sz.picuploadsdk.network.NetworkCall;
import com.dalveren.sz.picuploadsdk.network.NetworkRequest;
import com.dalveren.sz.picuploadsdk.network.OkHttpClientManager;
import com.dalveren.sz.picuploadsdk.network.ProgressRequestBody;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the slice and merge requests of SliceUploader over OkHttp and answers each through its
 * ResultCallback: a 2xx status is a success; the answer's etag comes from the "Etag" header, and
 * code, message, etag and fid from the JSON body where it has them. Every call is kept in calls so
 * SliceUploader.cancelAll can stop it; a canceled call reports nothing.
 */
public class NetworkClient {
    /** Replaced by UssUploadCallback with a client built from the remote upload config. */
    public OkHttpClient httpClient;
    public List<NetworkCall> calls = new CopyOnWriteArrayList<>();
    public int retryCount;
    public ExecutorService executor;

    public NetworkClient(SdkConfig config) {
        httpClient = OkHttpClientManager.getClient(config);
        retryCount = config.retryCount;
    }

    /** Sends on OkHttp's dispatcher and returns at once. */
    public void enqueue(final NetworkRequest request, final ResultCallback<NetworkRequest, UploadResponse> callback) {
        final NetworkCall networkCall = newCall(request);
        networkCall.okHttpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(networkCall, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                deliver(networkCall, response, callback);
            }
        });
    }

    /** Sends on the calling thread. */
    public void send(NetworkRequest request, ResultCallback<NetworkRequest, UploadResponse> callback) {
        NetworkCall networkCall = newCall(request);
        try {
            deliver(networkCall, networkCall.okHttpCall.execute(), callback);
        } catch (IOException e) {
            fail(networkCall, e, callback);
        }
    }

    private NetworkCall newCall(NetworkRequest request) {
        Request.Builder builder = new Request.Builder().url(request.url);
        String contentType = null;
        if (request.headers != null) {
            for (Object entry : request.headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                builder.addHeader(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                if ("Content-Type".equals(header.getKey())) {
                    contentType = String.valueOf(header.getValue());
                }
            }
        }
        if (request.body != null) {
            builder.method(request.method, new ProgressRequestBody(request, request.body, contentType, request.progressCallback));
        }
        NetworkCall networkCall = new NetworkCall(request);
        networkCall.okHttpCall = httpClient.newCall(builder.build());
        calls.add(networkCall);
        return networkCall;
    }

    private void deliver(NetworkCall networkCall, Response response, ResultCallback<NetworkRequest, UploadResponse> callback) {
        calls.remove(networkCall);
        UploadResponse result = new UploadResponse();
        result.code = response.code();
        result.message = response.message();
        result.etag = response.header("Etag");
        try {
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            if (text != null && !text.isEmpty()) {
                JSONObject json = new JSONObject(text);
                result.code = json.optInt("code", result.code);
                result.message = json.optString("message", result.message);
                JSONObject data = json.optJSONObject("data");
                JSONObject source = data != null ? data : json;
                result.etag = source.optString("etag", result.etag);
                result.fid = source.optString("fid", result.fid);
            }
        } catch (IOException e) {
            fail(networkCall, e, callback);
            return;
        } catch (Exception e) {
            // A body that is not JSON leaves the status line's code and message.
        } finally {
            response.close();
        }
        if (networkCall.canceled || callback == null) {
            return;
        }
        if (response.isSuccessful()) {
            callback.onSuccess(networkCall.request, result);
        } else {
            callback.onError(networkCall.request, result);
        }
    }

    private void fail(NetworkCall networkCall, IOException e, ResultCallback<NetworkRequest, UploadResponse> callback) {
        calls.remove(networkCall);
        if (networkCall.canceled || callback == null) {
            return;
        }
        UploadResponse result = new UploadResponse();
        // 2003 is the code the upload reports for a request that could not be sent.
        result.code = 2003;
        result.message = e.getMessage();
        callback.onError(networkCall.request, result);
    }
}
