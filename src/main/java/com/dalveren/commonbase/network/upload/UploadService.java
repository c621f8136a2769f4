/*
 * Submits an upload by key, type and value and reports upload status as an int.
 */
package com.dalveren.commonbase.network.upload;

public interface UploadService {
  int getUploadStatus(String key);

  int submitUpload(String key, int type, String value);
}
