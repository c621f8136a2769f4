/*
 * File helpers for deleting a directory tree or a single file, turning a possibly blank path
 * string into a File, and copying a stream into a file. The delete and copy helpers report failure
 * through a boolean return value rather than by throwing I/O errors.
 */
package com.dalveren.luban.common.utils.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

public final class FileUtils2 {

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  private static final Random RANDOM = new Random();

  /**
   * 目录树遍历，正序
   * <p>
   * 递归删除文件目录树，删除顺序如下：
   * 先删除子文件目录
   * 再删除目录自身
   */
  public static boolean deleteRecursively(File rootDir) {
    // A missing root counts as already deleted.
    if (!rootDir.exists()) {
      return true;
    }
    // A plain file given as the root is left alone and reported as a failure.
    if (!rootDir.isDirectory()) {
      return false;
    }

    File[] files = rootDir.listFiles();
    // listFiles returns null on an I/O error; the walk is then skipped, and deleting the root
    // fails if it still has children.
    if (files != null && files.length != 0) {
      for (File file : files) {
        if (file.isFile()) {
          // The first failure stops the walk, so entries handled earlier may already be gone.
          if (!file.delete()) {
            return false;
          }
        } else if (file.isDirectory()) {
          if (!deleteRecursively(file)) {
            return false;
          }
        }
      }
    }
    return rootDir.delete();
  }

  public static boolean deleteFileIfExists(File mlogFile) {
    // True when the file is absent or a regular file was deleted; a null argument or an existing
    // directory gives false.
    return mlogFile != null
        && (!mlogFile.exists() || mlogFile.isFile() && mlogFile.delete());
  }

  public static File toFileOrNull(String maybeFilePath) {
    File file = null;
    // a null path or one made only of whitespace counts as blank
    boolean isBlank = true;
    if (maybeFilePath != null) {
      int length = maybeFilePath.length();
      for (int i = 0; i < length; i++) {
        if (!Character.isWhitespace(maybeFilePath.charAt(i))) {
          isBlank = false;
          break;
        }
      }
    }
    if (!isBlank) {
      file = new File(maybeFilePath);
    }
    return file;
  }

  /**
   * Copies the whole stream in 8 KB chunks, truncating any existing file. The finally block closes
   * the input stream, so the caller gives up ownership of it.
   */
  public static boolean copyStreamToFile(File outFile, InputStream inputStream) {
    boolean success = true;
    OutputStream outputStream = null;
    try {
      outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
      byte[] buffer = new byte[8192];
      int count;
      while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
        outputStream.write(buffer, 0, count);
      }
    } catch (IOException ex) {
      ex.printStackTrace();
      // A failed copy can leave a partly written file behind.
      success = false;
    } finally {
      try {
        inputStream.close();
      } catch (IOException exx) {
        exx.printStackTrace();
      }
      // Null when opening the file failed, leaving nothing to close.
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException exx) {
          exx.printStackTrace();
        }
      }
    }
    return success;
  }
}
