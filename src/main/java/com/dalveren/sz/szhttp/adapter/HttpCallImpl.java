/*
 * Adapts a Retrofit call whose body is Result<T> into an HttpCall<T> that yields only the data
 * field, and treats any non-zero err_code as failure. enqueue hands both outcomes to the callback
 * executor through ErrorDispatcher and ResponseDispatcher. execute runs synchronously and parses
 * through onResponse. The HttpConfig receives onStart before each request and then onSuccess or
 * onFailure, with failure details assembled by reportFailure and ReporterUtil.
 */
package com.dalveren.sz.szhttp.adapter;

import com.google.gson.Gson;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.szhttp.Callback2;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpConfig;
import com.dalveren.sz.szhttp.HttpException;
import com.dalveren.sz.szhttp.dto.Result;

import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HttpCallImpl<T> implements HttpCall<T> {

    public final Executor callbackExecutor;
    public final HttpConfig factory;
    public final Call<Result<T>> delegate;

    public HttpCallImpl(Executor callbackExecutor, Call<Result<T>> delegate, HttpConfig factory) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
        this.factory = factory;
    }

    @Override
    public void enqueue(final Callback2<T> callback) {
        // report start to instance
        factory.onStart(delegate.request(), null);

        // Retrofit's callbacks are not passed through directly; each outcome is re-posted to
        // callbackExecutor, so the Callback2 runs wherever that executor runs it.
        delegate.enqueue(new Callback<Result<T>>() {
            @Override
            public void onFailure(Call<Result<T>> call, Throwable t) {
                callbackExecutor.execute(new ErrorDispatcher(HttpCallImpl.this, callback, t));
            }

            @Override
            public void onResponse(Call<Result<T>> call, final Response<Result<T>> response) {
                callbackExecutor.execute(new ResponseDispatcher(HttpCallImpl.this, response, callback));
            }
        });
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public T execute() throws HttpException {
        Response<Result<T>> result;

        // report start to instance
        try {
            // onStart sits inside the try, so an exception from it is reported and rethrown as an
            // HttpException, the same as a network failure.
            factory.onStart(delegate.request(), null);

            result = delegate.execute();
        } catch (Exception exception) {
            HttpException httpException = HttpException.wrap(exception);
            httpException.request = delegate.request();
            reportFailure(delegate.request(), httpException);
            throw httpException;
        }

        try {
            return onResponse(result, null);
        } catch (HttpException httpException) {
            throw httpException;
        }
    }

    /**
     * Checks run in order: cancellation, HTTP status, missing or failed Result, then optional
     * validation, and each failing check reports once and throws. For example, a 200 response
     * whose body has err_code 1001 throws HttpException(result), so getErrCode returns 1001 and
     * getHttpCode returns 200.
     */
    public final T onResponse(Response<Result<T>> rsp, Callback2<T> callback) throws HttpException {
        try {
            if (delegate.isCanceled()) {
                HttpException canceled = HttpException.canceled();
                canceled.request = delegate.request();

                // The reported request is the one sent on the network; when there is no network
                // response it is null, and the report then carries no extra.
                reportFailure(ReporterUtil.extractRequest(rsp), canceled);
                throw canceled;
            }

            if (!rsp.isSuccessful()) {
                HttpException httpException = new HttpException(rsp);
                httpException.request = delegate.request();

                reportFailure(ReporterUtil.extractRequest(rsp), httpException);
                throw httpException;
            }

            Result<T> result = rsp.body();
            // A null body yields the Response-based message; err_code 0 is the only value treated
            // as success.
            if (result == null || result.err_code != 0) {
                HttpException httpException = (result == null) ? new HttpException(rsp) : new HttpException(result);
                httpException.request = delegate.request();

                reportFailure(ReporterUtil.extractRequest(rsp), httpException);
                throw httpException;
            }

            // A failed validate is reported with network code -1, but the data is still returned
            // and onSuccess is skipped.
            if (callback != null) {
                if (!callback.validate(result.data)) {
                    factory.onFailure(rsp.code(), result.err_code, -1, "data validate error", gson.toJson(result.data));
                    return result.data;
                }
            }

            // report success to instance
            factory.onSuccess();
            return result.data;
        } catch (Throwable throwable) {
            // report Exception
            if (throwable instanceof HttpException) {
                throw throwable;
            } else {
                Logger2.report(throwable, "HttpCallImpl#parseResponse", false, false);
                throw HttpException.wrap(throwable);
            }
        }
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    /**
     * Clones the delegate, so the copy gets a fresh single-use Retrofit call.
     */
    @Override
    public HttpCall<T> clone() {
        return new HttpCallImpl<>(callbackExecutor, delegate.clone(), factory);
    }

    /**
     * The network code is computed from the cause even for HTTP or Result failures, where there is
     * no cause and it comes out as -100000.
     */
    public final void reportFailure(Request request, HttpException httpException) {
        // report Exception to instance
        factory.onFailure(httpException.getHttpCode(), httpException.getErrCode(), httpException.getNetworkErrorCode(),
                httpException.getErrMsg(), ReporterUtil.buildReporterExtra(request, httpException));
    }

    /**
     * Shared serializer for the validate-failure extra; a Gson instance can be used from several
     * threads.
     */
    public static final Gson gson = new Gson();
}
