/*
 * Invoked by ErrorTask on the main thread with the throwable from the task body.
 */
package com.dalveren.threadpool;

public interface ErrorListener {

    void onError(Throwable error);
}
