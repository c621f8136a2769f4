package com.dalveren.sz.szhttp.adapter.wire;

import com.dalveren.sz.szhttp.Callback2;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpConfig;
import com.dalveren.sz.szhttp.HttpException;
import com.dalveren.sz.szhttp.adapter.ReporterUtil;

import java.util.concurrent.Executor;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An HttpCall whose answer is a whole Wire message (no envelope): a successful status with a body
 * is success.
 */
public final class WireHttpCall<T> implements HttpCall<T> {
    public final Executor callbackExecutor;
    public final Call<T> delegate;
    public final HttpConfig config;

    public WireHttpCall(Executor callbackExecutor, Call<T> delegate, HttpConfig config) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
        this.config = config;
    }

    @Override
    public void enqueue(final Callback2<T> callback) {
        config.onStart(delegate.request(), null);
        delegate.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                callbackExecutor.execute(() -> {
                    T data;
                    try {
                        data = unwrap(response);
                    } catch (HttpException e) {
                        callback.onFailure(e);
                        return;
                    }
                    callback.onSuccess(data);
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                callbackExecutor.execute(() -> {
                    HttpException e = HttpException.wrap(t);
                    e.request = delegate.request();
                    reportFailure(e.request, e);
                    callback.onFailure(e);
                });
            }
        });
    }

    @Override
    public T execute() throws HttpException {
        config.onStart(delegate.request(), null);
        Response<T> response;
        try {
            response = delegate.execute();
        } catch (Exception exception) {
            HttpException e = HttpException.wrap(exception);
            e.request = delegate.request();
            reportFailure(e.request, e);
            throw e;
        }
        return unwrap(response);
    }

    private T unwrap(Response<T> response) throws HttpException {
        if (delegate.isCanceled() || !response.isSuccessful() || response.body() == null) {
            HttpException e = delegate.isCanceled() ? HttpException.canceled() : new HttpException(response);
            e.request = delegate.request();
            reportFailure(ReporterUtil.extractRequest(response), e);
            throw e;
        }
        config.onSuccess();
        return response.body();
    }

    private void reportFailure(Request request, HttpException e) {
        config.onFailure(e.getHttpCode(), e.getErrCode(), e.getNetworkErrorCode(), e.getErrMsg(),
                ReporterUtil.buildReporterExtra(request, e));
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public HttpCall<T> clone() {
        return new WireHttpCall<>(callbackExecutor, delegate.clone(), config);
    }
}
