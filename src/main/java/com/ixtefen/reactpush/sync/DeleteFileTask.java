/*
 * Runnable that deletes a file or directory tree through FileUtils.delete; any exception it throws
 * is caught and dropped.
 */
package com.ixtefen.reactpush.sync;

import com.ixtefen.reactpush.util.FileUtils;

import java.io.File;

public final class DeleteFileTask implements Runnable {
  public final File file;

  public DeleteFileTask(File file) {
    this.file = file;
  }

  @Override
  public final void run() {
    try {
      FileUtils.delete(file);
    } catch (Exception ignored) {
    }
  }
}
