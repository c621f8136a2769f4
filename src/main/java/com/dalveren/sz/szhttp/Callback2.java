package com.dalveren.sz.szhttp;

/**
 * Result of an enqueued HttpCall, on the call's callback executor.
 */
public interface Callback2<T> {
    void onSuccess(T data);

    void onFailure(HttpException exception);

    /** A payload rejected here is reported as a failure (it is still delivered). */
    default boolean validate(T data) {
        return true;
    }
}
