/*
 * getTaskPriority returns 0 for every task and ignores its argument.
 */
package com.dalveren.sz.videoengine.contracts;

public final class PriorityHelper {

  public static int getTaskPriority(RenderTask task) {
    return 0;
  }
}
