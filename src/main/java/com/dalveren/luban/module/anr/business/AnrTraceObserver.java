/*
 * Logs the reported path whenever FileObserver fires for the system ANR trace file; mask 8 is
 * FileObserver.CLOSE_WRITE, a close after writing to that file.
 */
package com.dalveren.luban.module.anr.business;

import android.os.FileObserver;

import com.dalveren.luban.base.logger.LubanLogger;

public final class AnrTraceObserver extends FileObserver {
  public AnrTraceObserver() {
    super("/data/anr/traces.txt", 8);
  }

  @Override
  public void onEvent(int event, String path) {
    String message = "detect the system anr trace in /data/anr/traces.txt, path is " + path;
    LubanLogger.info("ANR_TraceObserver", message);
  }
}
