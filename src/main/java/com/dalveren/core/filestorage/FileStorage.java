/*
 * Declares file operations on string paths, each paired with a SharingMode. Rename and move take a
 * separate mode for the source and the target. Nine of the eleven methods return a Result2
 * wrapping a File, a stream or Unit; getLocalFile returns a bare File and hasFile a boolean.
 */
package com.dalveren.core.filestorage;

import com.dalveren.core.filestorage.data.Result2;
import com.dalveren.core.filestorage.data.SharingMode;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;

public interface FileStorage {
  Result2<File> fetchFile(String path, SharingMode sharingMode);

  File getLocalFile(String path, SharingMode sharingMode);

  Result2<InputStream> openInputStream(String path, SharingMode sharingMode);

  Result2<OutputStream> openOutputStream(String path, SharingMode sharingMode, boolean append);

  Result2<File> retrieveFile(String path, SharingMode sharingMode);

  Result2<File> saveBytes(String path, byte[] bytes, SharingMode sharingMode);

  /**
   * The source and target each carry their own SharingMode, so the two paths may use different
   * modes.
   */
  Result2<File> renameFile(String sourcePath, SharingMode sourceMode, String targetPath, SharingMode targetMode);

  boolean hasFile(String path, SharingMode sharingMode);

  Result2<File> moveFile(String sourcePath, SharingMode sourceMode, String targetPath, SharingMode targetMode);

  Result2<Unit> deleteFile(String path, SharingMode sharingMode);

  Result2<Unit> clearFiles(String path, SharingMode sharingMode);
}
