package com.dalveren.sz.szhttp.adapter;

import com.dalveren.sz.szhttp.Callback2;
import com.dalveren.sz.szhttp.HttpException;
import com.dalveren.sz.szhttp.dto.Result;

import retrofit2.Response;

/**
 * Delivers an answer of an enqueued HttpCallImpl: the unwrapped payload, or the failure.
 */
public final class ResponseDispatcher<T> implements Runnable {
    public final HttpCallImpl<T> call;
    public final Response<Result<T>> response;
    public final Callback2<T> callback;

    public ResponseDispatcher(HttpCallImpl<T> call, Response<Result<T>> response, Callback2<T> callback) {
        this.call = call;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void run() {
        T data;
        try {
            data = call.onResponse(response, callback);
        } catch (HttpException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(data);
    }
}
