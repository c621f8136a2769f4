/*
 * Pool-thread work; InterruptedException leads to cancel handling, and any other throwable leads
 * to error handling.
 */
package com.dalveren.threadpool;

public interface TaskBody<T> {
    T onDoTask() throws Throwable;
}
