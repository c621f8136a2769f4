/*
 * Timer callback that reports remaining and elapsed time on each tick, plus a finish event.
 */
package com.dalveren.luban.threads.timer;

public interface TimerCallback {

  void onFinish();

  void onTick(long remainedTime, long elapsedTime);

}
