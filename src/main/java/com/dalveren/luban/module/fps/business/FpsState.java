/*
 * Static process-wide holders for the latest FPS value and a monitoring flag.
 */
package com.dalveren.luban.module.fps.business;

public final class FpsState {
  public static int currentFps = 0;

  public static boolean monitoring = false;
}
