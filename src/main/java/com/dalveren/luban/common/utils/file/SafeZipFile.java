/*
 * Zip file whose entry enumeration rejects entry names containing parent-directory segments.
 * Iterating through entries() throws SecurityException instead of handing back a path that climbs
 * out of the extraction directory.
 */
package com.dalveren.luban.common.utils.file;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SafeZipFile extends ZipFile {

  public SafeZipFile(File file) throws IOException {
    super(file);
  }

  @Override
  public Enumeration<? extends ZipEntry> entries() {
    return new SafeZipEntryEnumeration(super.entries());
  }

  public static class SafeZipEntryEnumeration implements Enumeration {

    public final Enumeration<? extends ZipEntry> delegate;

    public SafeZipEntryEnumeration(Enumeration delegate) {
      this.delegate = delegate;
    }

    @Override
    public boolean hasMoreElements() {
      return delegate.hasMoreElements();
    }

    @Override
    public Object nextElement() {
      // Each entry is checked only as it is fetched, so entries before a bad one are returned
      // normally.
      ZipEntry zipEntry = delegate.nextElement();
      if (zipEntry != null) {
        String name = zipEntry.getName();

        if (name != null) {
          // illegal path
          if (name.contains("../") || name.contains("..\\")) {
            throw new SecurityException("非法entry路径:" + zipEntry.getName());
          }
        }
      }

      return zipEntry;
    }
  }
}
