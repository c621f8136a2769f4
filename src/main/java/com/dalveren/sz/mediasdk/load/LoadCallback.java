package com.dalveren.sz.mediasdk.load;

/**
 * The reply of a provider's asynchronous load: the loaded value, or a failure. Both default to
 * doing nothing, so a caller handles only what it needs.
 */
public interface LoadCallback<T> {

    default void onSuccess(T result) {
    }

    default void onFail() {
    }
}
