/*
 * Logging sink with two levels: a throwable for errors, a message for information.
 */
package com.ixtefen.reactpush.util;

public interface Logger2 {
  void onError(Throwable e);
  void info(String msg);
}
