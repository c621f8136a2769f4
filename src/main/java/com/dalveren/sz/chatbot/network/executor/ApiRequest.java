/*
 * Runs a Retrofit call on a background thread and reports the outcome to a ResponseCallback on the
 * UI thread. Subclasses only build the Call. performRequest executes it and folds every outcome
 * into a NetworkData, and handleResult turns that into onSuccess or onError through
 * ResultContinuation.
 */
package com.dalveren.sz.chatbot.network.executor;

import java.util.concurrent.Callable;

import bolts.Task;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiRequest<D, T> {
    /**
     * Set by each performRequest, so it always refers to the latest request.
     */
    public Call<NetworkData<T>> call;

    public abstract Call<NetworkData<T>> createCall(D data, ResponseCallback<T> callback);

    public void executeAsync(final D data, final ResponseCallback<T> callback) {
        Callable<NetworkData<T>> callable = new Callable<NetworkData<T>>() {
            @Override
            public NetworkData<T> call() {
                return performRequest(data, callback);
            }
        };

        // The continuation runs on the UI thread once the background task ends, whether it
        // succeeded or failed.
        Task<NetworkData<T>> localTask = Task.callInBackground(callable);
        localTask.continueWith(new ResultContinuation(callback), Task.UI_THREAD_EXECUTOR, null);
    }

    public NetworkData performRequest(D data, ResponseCallback callback) {
        // createCall sits outside the try block, so an exception there fails the task. getResult
        // then yields null, and the callback gets -99 with "no result".
        Call<NetworkData<T>> call = createCall(data, callback);
        this.call = call;
        NetworkData<T> responseData;
        try {
            Response<NetworkData<T>> response = call.execute();
            if (response.isSuccessful()) {
                NetworkData<T> body = response.body();
                // A body code of 0 is the only success. Any other code, even with HTTP 200,
                // becomes an error that carries the body's code and message.
                if (body != null && body.getCode() == 0) {
                    responseData = new NetworkData<>(body.getData(), body.getMsg());
                } else if (body == null) {
                    RequestLogger.logRequest("Http request error: No body.", call);
                    responseData = new NetworkData(response.code(), "No body!");
                } else {
                    RequestLogger.logRequest("Http request error: " + body.getCode() + "," + body.getData(), call);
                    responseData = new NetworkData<>(body.getCode(), body.getMsg());
                }
            } else {
                // A non-2xx response keeps its HTTP status; for example, 404 becomes code 404 with
                // "Network error!".
                RequestLogger.logRequest("Http request error: Network error.", call);
                responseData = new NetworkData(response.code(), "Network error!");
            }
        } catch (Throwable ioe) {
            RequestLogger.logRequest("Http request error: io exception", call);
            // Any throwable maps to code -99 with the exception's message, which may be null.
            responseData = new NetworkData<>(-99, ioe.getMessage());
        }
        return responseData;
    }

    public static Void handleResult(final ResponseCallback callback, Task localTask) throws Exception {
        final NetworkData networkData = (NetworkData) localTask.getResult();
        // With no callback the result is dropped.
        if (callback == null) {
            return null;
        }

        if (networkData == null) {
            callback.onError(-99, "no result");
        } else if (networkData.hasError()) {
            callback.onError(networkData.code, networkData.msg);
        } else {
            callback.onSuccess(networkData.data);
        }
        return null;
    }
}
