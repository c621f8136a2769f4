/*
 * Runs one HTTP request from a RequestInfo on the context's OkHttpClient, parses the response with
 * the converter and reports through the context's callbacks. Every failure, whether an error
 * status, a thrown exception or a cancellation, becomes an UploadException that RetryPolicy
 * judges. A retry re-enters call() recursively with retryCount raised, so attempts share this
 * task's fields and the request's progress counter. A successful response goes to onSliceResult
 * and is returned without onComplete, while a final failure goes to onComplete and is then thrown.
 * The Call is stored in context.cancelFlag on each attempt, so it can be cancelled from outside.
 */
package com.dalveren.sz.common.ussupload.network;

import android.util.Log;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.dalveren.sz.common.ussupload.exception.UploadException;
import com.dalveren.sz.common.ussupload.parser.ResponseConverter;
import com.dalveren.sz.common.ussupload.parser.ResponseParser;
import com.dalveren.sz.common.ussupload.parser.UploadResponse;

public class ApiCallTask<T extends ResponseParser> implements Callable<T> {
    public RequestInfo request;
    public int retryCount = 0;
    public ResponseConverter<T> parser;

    public RequestContext context;
    public OkHttpClient client;
    public RetryPolicy retryPolicy;

    /**
     * maxRetryTimes becomes the RetryPolicy limit, and the client is read from the context once
     * here, so replacing context.client later does not affect this task.
     */
    public ApiCallTask(RequestInfo request, ResponseConverter<T> parser, RequestContext context, int maxRetryTimes) {
        this.request = request;
        this.parser = parser;
        this.context = context;
        retryPolicy = new RetryPolicy(maxRetryTimes);
        client = context.client;
    }

    @Override
    public T call() throws Exception {
        // These locals start fresh on every attempt because each retry is a new recursive call();
        // only retryCount and request.progress carry over between attempts.
        Response rsp = null;
        UploadException error = null;
        T responseParser = null;
        Call call = null;
        boolean retried = false;
        try {
            try {
                // The InterruptedIOException is caught below as code 2003 and then replaced by the
                // cancellation code 1017 in the check after the finally block.
                if (context.cancelFlag != null && context.cancelFlag.isCancelled()) {
                    InterruptedIOException e = new InterruptedIOException("the task is cancelled");
                    throw e;
                }
                Request.Builder httpReq = new Request.Builder().url(request.url);
                for (String hk : request.headers.keySet()) {
                    httpReq = httpReq.addHeader(hk, request.headers.get(hk));
                }
                String mediaType = request.headers.get("Content-Type");
                // Without a body the builder keeps OkHttp's default GET, so request.method only
                // takes effect when a body is present.
                if (request.body != null) {
                    httpReq = httpReq.method(request.method,
                            new ProgressRequestBody(request, request.body, mediaType, context.progressCallback));
                }
                Request realRequest = httpReq.build();
                realRequest.toString();

                // The Call is written to the cancel flag on every attempt, so the flag holds the
                // call that is currently running.
                call = client.newCall(realRequest);
                if (context.cancelFlag != null) {
                    context.cancelFlag.call = call;
                }
                rsp = call.execute();
                // The body is parsed before the status check, so error responses also give the
                // code, message and detail used to build the exception.
                responseParser = parser.parse(rsp);
                rsp.isSuccessful();
                rsp.code();
                rsp.message();
                if (rsp.isSuccessful()) {
                    if (context.resultCallback != null) {
                        context.resultCallback.onSliceResult(context.data, responseParser);
                    }
                    return responseParser;
                }
                // For 400, 403, 404, 413 and 500 the exception takes the code from the parsed
                // body; any other failing status uses the HTTP code itself. For example, a 502
                // yields code 502, which RetryPolicy retries, while a 500 carries whatever code
                // the server body holds.
                if (rsp.code() != 400 && rsp.code() != 403 && rsp.code() != 404 && rsp.code() != 413 && rsp.code() != 500) {
                    error = new UploadException(1, rsp.code(), responseParser.message, responseParser.detail);
                } else {
                    error = new UploadException(1, responseParser.code, responseParser.message, responseParser.detail);
                }
            } catch (Exception e) {
                // Failures while building, executing or parsing become type 0 with code 2003, and
                // the cause of e, not e itself, is what RetryPolicy later inspects.
                error = new UploadException(0, 2003, null, Log.getStackTraceString(e), e.getCause());
            } finally {
                // The flag is marked finished and the response closed after every attempt, so the
                // parsed result is complete before the body is released.
                if (context.cancelFlag != null) {
                    context.cancelFlag.finished = true;
                }
                if (rsp != null) {
                    rsp.close();
                }
            }
            // An OkHttp cancel or a set flag overrides the earlier error with code 1017, which
            // RetryPolicy never retries.
            if ((call != null && call.isCanceled()) || (context.cancelFlag != null && context.cancelFlag.isCancelled())) {
                error = new UploadException(0, 1017, null,
                        "Task is cancelled!", error.getCause());
            }

            boolean reTry = retryPolicy.shouldRetry(error, retryCount);
            if (reTry) {
                retryCount++;
                if (context.progressCallback != null && context.data instanceof RequestInfo) {
                    // Bytes already reported for the failed attempt are sent back as a negative
                    // delta, so the overall progress does not count them twice when the body is
                    // resent.
                    if (request.progress > 0) {
                        //如果有数据已经上传过了，则需要扣回进度
                        context.progressCallback.onProgress(context.data, -request.progress, 0);
                        request.progress = 0;
                    }
                }
                retried = true;
                return call();
            } else if (context.resultCallback != null) {
                context.resultCallback.onComplete(context.data, responseParser);
            }
        } catch (Throwable t) {
            // 非预期的异常同样回调失败后再抛出
            if (context.resultCallback != null && !retried) {
                ResponseParser failure = new UploadResponse();
                failure.code = 2003;
                Log.getStackTraceString(t);
                context.resultCallback.onComplete(context.data, failure);
            }
            throw t;
        }
        throw error;
    }

}
