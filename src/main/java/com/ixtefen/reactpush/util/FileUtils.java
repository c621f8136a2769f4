/*
 * File helpers: recursive deletion, reading the first line of a raw Android resource, and ZIP
 * extraction that rejects entries resolving outside the target directory.
 */
package com.ixtefen.reactpush.util;

import android.content.Context;

import com.ixtefen.reactpush.PixelDensity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
  public static void delete(File file) {
    // Children are deleted first because File.delete cannot remove a non-empty directory; a path
    // that does not exist matches neither branch and is left alone.
    if (file.isFile()) {
      file.delete();
    } else if (file.isDirectory()) {
      File[] childFiles = file.listFiles();

      for (File childFile : childFiles) {
        delete(childFile);
      }

      file.delete();
    }
  }

  public static String readRawResource(Context context, int id) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));
    try {
      // Only the first line is returned, or null when the resource is empty.
      return reader.readLine();
    } finally {
      reader.close();
    }
  }

  public static void unzip(File file, String target) throws IOException {
    FileInputStream fis = new FileInputStream(file);
    BufferedInputStream input = new BufferedInputStream(fis);
    PixelDensity.errorLogger.info("Extracting ZIP file to " + target);

    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(input));
    ZipEntry ze;
    int count;
    byte[] buffer = new byte[1024];

    try {
      while ((ze = zis.getNextEntry()) != null) {
        String filename = ze.getName();

        // Paths are built by plain string concatenation, so target must end with a separator:
        // target /data/out/ and entry a/b.js give /data/out/a/b.js.
        checkEntryPath(new File(target + filename), target, filename);

        if (ze.isDirectory()) {
          File fmd = new File(target + filename);
          fmd.mkdirs();
          continue;
        }

        File allowFile = new File(target + filename);
        File parent = allowFile.getParentFile();
        parent.mkdirs();

        FileOutputStream fout = new FileOutputStream(target + filename);

        try {
          while ((count = zis.read(buffer, 0, buffer.length)) > -1) {
            fout.write(buffer, 0, count);
          }
        } finally {
          fout.close();
        }

        zis.closeEntry();
      }
    } finally {
      zis.close();
    }
  }

  private static void checkEntryPath(File dest, String target, String name) throws IOException {
    String base = new File(target).getCanonicalPath();
    String destPath = dest.getCanonicalPath();
    if (destPath.equals(base)) {
      return;
    }
    // base gets a trailing separator only when target is empty or ends in one. Example: target
    // /data/out/ and entry ../x resolve to /data/x, which fails the prefix check and throws.
    if ((target.isEmpty() || target.endsWith(File.separator) || target.endsWith("/"))
        && !base.endsWith(File.separator)) {
      base += File.separator;
    }
    if (!destPath.startsWith(base)) {
      throw new IOException("Zip entry outside of target directory: " + name);
    }
  }
}
