/*
 * Callback that receives a Throwable through its single method, onException.
 */
package com.dalveren.luban.threads;

public interface ExceptionHandler2 {
  void onException(Throwable e);
}
