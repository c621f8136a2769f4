/*
 * Receiver for download status lines paired with a DownloadStatus, and for plain info text.
 */
package com.ixtefen.reactpush.util;

public interface StatusListener {
  void onStatus(String text, DownloadStatus status);
  void info(String text);
}
