package com.dalveren.sz.szhttp.adapter.protobuf;

import com.dalveren.sz.szhttp.Callback2;
import com.dalveren.sz.szhttp.HttpCall;
import com.dalveren.sz.szhttp.HttpConfig;
import com.dalveren.sz.szhttp.HttpException;
import com.dalveren.sz.szhttp.adapter.ReporterUtil;
import com.dalveren.sz.szhttp.dto.Result;

import java.util.concurrent.Executor;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An HttpCall whose answer is a protobuf Model.Result: err_code 0 is success, and its data bytes
 * are parsed as the requested message class.
 */
public final class ProtobufHttpCall<T> implements HttpCall<T> {
    public final Executor callbackExecutor;
    public final Call<Model.Result> delegate;
    public final Class<T> messageClass;
    public final HttpConfig config;

    public ProtobufHttpCall(Executor callbackExecutor, Call<Model.Result> delegate, Class<T> messageClass, HttpConfig config) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
        this.messageClass = messageClass;
        this.config = config;
    }

    @Override
    public void enqueue(final Callback2<T> callback) {
        config.onStart(delegate.request(), null);
        delegate.enqueue(new Callback<Model.Result>() {
            @Override
            public void onResponse(Call<Model.Result> call, final Response<Model.Result> response) {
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
            public void onFailure(Call<Model.Result> call, final Throwable t) {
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
        Response<Model.Result> response;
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

    @SuppressWarnings("unchecked")
    private T unwrap(Response<Model.Result> response) throws HttpException {
        HttpException failure = null;
        Model.Result body = response.body();
        if (delegate.isCanceled()) {
            failure = HttpException.canceled();
        } else if (!response.isSuccessful() || body == null) {
            failure = new HttpException(response);
        } else if (body.errCode != 0) {
            Result<Object> result = new Result<>();
            result.err_code = body.errCode;
            result.err_msg = body.errMsg;
            failure = new HttpException(result);
        }
        if (failure == null) {
            try {
                T data = (T) ProtobufConverterFactory.parse(messageClass, body.data.toByteArray());
                config.onSuccess();
                return data;
            } catch (Exception e) {
                failure = HttpException.wrap(e);
            }
        }
        failure.request = delegate.request();
        reportFailure(ReporterUtil.extractRequest(response), failure);
        throw failure;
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
        return new ProtobufHttpCall<>(callbackExecutor, delegate.clone(), messageClass, config);
    }
}
