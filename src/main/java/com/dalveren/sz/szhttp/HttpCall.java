package com.dalveren.sz.szhttp;

/**
 * A service call whose answer is unwrapped to its payload: run synchronously with execute or
 * asynchronously with enqueue.
 */
public interface HttpCall<T> extends Cloneable {
    void enqueue(Callback2<T> callback);

    T execute() throws HttpException;

    void cancel();

    boolean isCanceled();

    HttpCall<T> clone();
}
