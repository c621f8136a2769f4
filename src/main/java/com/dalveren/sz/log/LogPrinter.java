/*
 * Contract for the printer behind Logger2: level methods take a format message with arguments, and
 * println takes a raw numeric priority and a tag.
 */
package com.dalveren.sz.log;

public interface LogPrinter {

  void json(Object object);

  void error(String message, Object... args);
  void errorWithThrowable(Throwable throwable, String message, Object... args);

  void warn(String message, Object... args);

  void info(String message, Object... args);

  void debug(String message, Object... args);

  void verbose(String message, Object... args);

  void println(int priority, String tag, String message, Throwable throwable);

    LogPrinter2 tag(String s);
}
