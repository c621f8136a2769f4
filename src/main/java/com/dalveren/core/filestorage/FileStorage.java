package com.dalveren.core.filestorage;

import com.dalveren.core.filestorage.data.Result;
import com.dalveren.core.filestorage.data.SharingMode;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.q;

/**
 * Every path comes with a SharingMode. Copy and move take one for the source and one for the
 * target.
 */
public interface FileStorage {
  Result<File> fetchFile(String path, SharingMode sharingMode);

  File getLocalFile(String path, SharingMode sharingMode);

  Result<InputStream> openInputStream(String path, SharingMode sharingMode);

  Result<OutputStream> openOutputStream(String path, SharingMode sharingMode, boolean append);

  Result<File> retrieveFile(String path, SharingMode sharingMode);

  Result<File> writeBytes(String path, byte[] bytes, SharingMode sharingMode);

  Result<File> copyFile(String sourcePath, SharingMode sourceMode, String targetPath, SharingMode targetMode);

  boolean exists(String path, SharingMode sharingMode);

  Result<File> moveFile(String sourcePath, SharingMode sourceMode, String targetPath, SharingMode targetMode);

  /**
   * Removals return no File, only the Result.
   */
  Result<q> removeFile(String path, SharingMode sharingMode);

  Result<q> removeDirectory(String path, SharingMode sharingMode);
}
