package com.dalveren.app.network.http.data;

/**
 * A v4 HTTP reply: the common error envelope plus the data, which is handed on in the form of the
 * TCP reply that older callers read.
 */
public abstract class BaseResponseV4<T> extends BaseResponse {

    public abstract T getLegacyResponse();
}
