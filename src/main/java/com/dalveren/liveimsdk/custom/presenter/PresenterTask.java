/*
 * A no-argument unit of presenter work, executed through TaskRunner by the Runnable wrappers.
 */
package com.dalveren.liveimsdk.custom.presenter;

public interface PresenterTask {
  void run();
}
