/*
 * Groups the data types used for an upload. PublishResult carries the outcome fields that
 * PublishHelper turns into the report body, and UploadStats holds three counters. UploadListener
 * lists callbacks for progress, errors, cancel and publish outcomes. getErrorMessage maps numeric
 * error codes to constant names, using a table it fills on first use.
 */
package com.dalveren.video.feedvideolibrary.upload;

import java.util.HashMap;

public class UploadHelper {

  public static class PublishResult {

    public String vid;
    /**
     * This long decides the report's mediatype, while smid is the string that is written as "mid".
     */
    public long mid;
    public String serverId;
    public int retCode;
    public int sdkCode;
    public String descMsg;
    public String videoId;
    public String videoURL;
    public String coverURL;
    public String videoMd5;
    public long videoSize;
    public long uploadTime;
    public String connectionIp;
    public int videoW;
    public int videoH;
    public int duration;
    public int vbitrate;
    public String smid;
    public String taskId;
    public String voiceFileKey;
    public int rotation;
    public String fileId;
    public String voiceUrl;
    public String coverId;

    /**
     * Prints fps and abitrate as a fixed 0 and leaves out taskId, voiceFileKey, rotation, fileId,
     * voiceUrl and coverId.
     */
    @Override
    public String toString() {
      final StringBuilder sb = new StringBuilder("PublishResult{");
      sb.append("vid='").append(vid).append('\'');
      sb.append(", mid=").append(mid);
      sb.append(", serverId='").append(serverId).append('\'');
      sb.append(", retCode=").append(retCode);
      sb.append(", sdkCode=").append(sdkCode);
      sb.append(", descMsg='").append(descMsg).append('\'');
      sb.append(", videoId='").append(videoId).append('\'');
      sb.append(", videoURL='").append(videoURL).append('\'');
      sb.append(", coverURL='").append(coverURL).append('\'');
      sb.append(", videoMd5='").append(videoMd5).append('\'');
      sb.append(", videoSize=").append(videoSize);
      sb.append(", uploadTime=").append(uploadTime);
      sb.append(", connectionIp='").append(connectionIp).append('\'');
      sb.append(", videoW=").append(videoW);
      sb.append(", videoH=").append(videoH);
      sb.append(", duration=").append(duration);
      sb.append(", fps=").append(0);
      sb.append(", vbitrate=").append(vbitrate);
      sb.append(", abitrate=").append(0);
      sb.append(", smid=").append(smid);
      sb.append('}');
      return sb.toString();
    }
  }

  public static class UploadStats {

      public int successCount;
      public int failCount;
      public int retryCount;
  }

  public interface UploadListener {

    void onProgress(long current, long total);
    void onError(String errorMessage);
    void onCancel();
    void onPublishSuccess(PublishResult result);
    void onPublishFailure(int errorCode);
    void onPublishComplete(PublishResult result);
  }

  public static final HashMap<Integer, String> errorMessages = new HashMap<>();
  /**
   * synchronized, so the one-time fill and the lookups made through this method hold the class
   * lock.
   */
  public static synchronized String getErrorMessage(int key) {

      // The table is filled only while it is empty, which is on the first call.
      if (errorMessages.isEmpty()) {
          errorMessages.put(1012, "ERR_UGC_INVALID_SIGNATURE");
          errorMessages.put(1013, "ERR_UGC_INVALID_VIDOPATH");
          errorMessages.put(1014, "ERR_UGC_INVALID_VIDEO_FILE");
          errorMessages.put(1016, "ERR_UGC_INVALID_COVER_PATH");
          errorMessages.put(1009, "ERR_UGC_PUBLISHING");
          errorMessages.put(1010, "ERR_UGC_INVALID_PARAM");
          errorMessages.put(1007, "ERR_CLIENT_BUSY");
          errorMessages.put(1015, "ERR_UGC_FILE_NAME");
          errorMessages.put(1017, "ERR_USER_CANCEL");
      }

      String errorMessage = errorMessages.get(key);
      // Unknown codes map to an empty string rather than null; for example, 1017 gives
      // "ERR_USER_CANCEL" and 1011 gives "".
      if (errorMessage == null) {
          errorMessage = "";
      }

      return errorMessage;
  }

}
