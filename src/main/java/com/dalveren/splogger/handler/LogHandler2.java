/*
 * Contract for a log sink that takes Log entries, flushes them and uploads them, reporting
 * progress through UploadCallback.
 */
package com.dalveren.splogger.handler;

import com.dalveren.splogger.SploggerConfig;
import com.dalveren.splogger.data.Log;

public interface LogHandler2 {
  void handle(Log data);
  void flush();
  void upload(boolean flush, SploggerConfig.UploadCallback callback);
}
