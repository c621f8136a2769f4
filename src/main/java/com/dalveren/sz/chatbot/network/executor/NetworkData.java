package com.dalveren.sz.chatbot.network.executor;

/**
 * The chatbot server's reply body, {"code": .., "msg": .., "data": ..}, and the outcome that
 * ApiRequest makes of it. Code 0 is success.
 */
public class NetworkData<T> {

    public int code;
    public String msg;
    public T data;

    public NetworkData(T data, String msg) {
        this.code = 0;
        this.msg = msg;
        this.data = data;
    }

    public NetworkData(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean hasError() {
        return code != 0;
    }
}
