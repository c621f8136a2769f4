/*
 * Invoked by CancelTask on the main thread after a task body is interrupted.
 */
package com.dalveren.threadpool;

public interface CancelListener {

    void onCancel();
}
