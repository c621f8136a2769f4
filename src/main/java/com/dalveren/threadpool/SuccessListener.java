/*
 * Receives the body's result on the main thread through SuccessTask.
 */
package com.dalveren.threadpool;

public interface SuccessListener<T> {

    void onSuccess(T result);
}
