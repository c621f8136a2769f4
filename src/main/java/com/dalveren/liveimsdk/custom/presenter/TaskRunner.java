/*
 * Runs a task, printing rather than propagating any Exception so handler and pool threads keep
 * going.
 */
package com.dalveren.liveimsdk.custom.presenter;

public class TaskRunner {
  public static void runSafely(PresenterTask task) {
    try {
      task.run();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
