/*
 * Handles a video upload's progress, errors and server reply, and on success starts the cover
 * upload that finishes the publish. Progress in a and errors in b write into the uploader's shared
 * uploadSession. c checks the reply's hash against a value computed from videoFile, then records
 * the video URL and id. It then either completes at once, when coverPath is empty, or builds a
 * multipart POST for the cover with a CoverUploadListener attached. When a cover request is sent,
 * callback stays set, so the cover listener delivers the one final onPublishComplete.
 */
package com.dalveren.video.feedvideolibrary.wscloud;

import android.content.Context;
import android.text.TextUtils;

import com.chinanetcenter.wcs.android.api.d;
import com.chinanetcenter.wcs.android.internal.f;
import com.chinanetcenter.wcs.android.internal.i;
import com.chinanetcenter.wcs.android.network.g;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class VideoUploadListener extends com.chinanetcenter.wcs.android.listener.c {
  /**
   * Video file on disk; c computes a value from it to compare with the hash in the server's reply.
   */
  public final File videoFile;
  public final WsCloudVideoUploader uploadManager;

  public VideoUploadListener(WsCloudVideoUploader uploader, File file) {
    this.uploadManager = uploader;
    this.videoFile = file;
  }

  /**
   * uploadedBytes is set to videoFileSize before it is read, so the total is video size plus
   * coverFileSize. With a 5000-byte video, a 200-byte cover and 3000 bytes sent, it reports 3000
   * of 5200. CoverUploadListener later counts cover progress from that same uploadedBytes.
   */
  @Override
  public void a(long uploaded, long videoFileSize) {
    this.uploadManager.uploadedBytes = videoFileSize;
    XlogLogger.info(
        "WSUploadVideoManager",
        "uploaded: " + uploaded + ", mVideoFileSize: " + videoFileSize
            + ", videoandcover size: " + (this.uploadManager.uploadedBytes
            + this.uploadManager.coverFileSize)
            + "\r\n"
    );
    if (this.uploadManager.callback != null) {
      this.uploadManager.callback.onProgress(
          uploaded,
          (this.uploadManager.uploadedBytes + this.uploadManager.coverFileSize)
      );
    }
  }

  /**
   * Marked synchronized, so two b calls on one listener run one after the other. Sets retCode 1003
   * and uses the error set's text as descMsg.
   */
  @Override
  public synchronized void b(HashSet<String> set) {
    XlogLogger.warn(
        "WSUploadVideoManager",
        "errorMessage : " + set.toString()
    );
    this.uploadManager.uploadSession.serverId = this.uploadManager.signature.getServiceid();
    this.uploadManager.uploadSession.videoURL = "";
    this.uploadManager.uploadSession.retCode = 1003;
    this.uploadManager.uploadSession.descMsg = set.toString();
    this.uploadManager.uploadSession.videoSize = this.uploadManager.uploadedBytes;
    // videoId prefers extraParam, falls back to sliceExtraParam, and is left unchanged when both are
    // empty.
    if (!TextUtils.isEmpty(this.uploadManager.extraParam)) {
      this.uploadManager.uploadSession.videoId = this.uploadManager.extraParam;
    } else if (!TextUtils.isEmpty(this.uploadManager.sliceExtraParam)) {
      this.uploadManager.uploadSession.videoId = "" + this.uploadManager.sliceExtraParam;
    }
    this.uploadManager.uploadSession.vid = this.uploadManager.extraParam;
    this.uploadManager.uploadSession.mid = this.uploadManager.sliceSize;
    this.uploadManager.uploadSession.smid = this.uploadManager.sliceExtraParam;
    if (this.uploadManager.callback != null) {
      this.uploadManager.callback.onPublishComplete(this.uploadManager.uploadSession);
      this.uploadManager.callback = null;
    }
  }

  @Override
  public void c(JSONObject object) {
    // optString gives an empty string when key or hash is absent, and an empty key still yields a
    // videoURL ending in a slash.
    final String key = object.optString("key");
    final String hash = object.optString("hash");

    String fileHash = com.chinanetcenter.wcs.android.utils.a.b(this.videoFile);
    XlogLogger.info(
        "WSUploadVideoManager",
        "responseJSON : " + object.toString() + " fileHash: " + fileHash
    );

    if (!TextUtils.equals(fileHash, hash)) {
      HashSet<String> errors = new HashSet<>();
      // On mismatch, retCode is 1009 and descMsg reads "[[-1] err video hash verification]".
      errors.add(String.format("[%s] %s", -1, "err video hash verification"));

      this.uploadManager.uploadSession.serverId = this.uploadManager.signature.getServiceid();
      this.uploadManager.uploadSession.videoURL = "";
      this.uploadManager.uploadSession.retCode = 1009;
      this.uploadManager.uploadSession.descMsg = errors.toString();
      this.uploadManager.uploadSession.videoSize = this.uploadManager.uploadedBytes;
      if (!TextUtils.isEmpty(this.uploadManager.extraParam)) {
        this.uploadManager.uploadSession.videoId = this.uploadManager.extraParam;
      } else if (!TextUtils.isEmpty(this.uploadManager.sliceExtraParam)) {
        this.uploadManager.uploadSession.videoId = this.uploadManager.sliceExtraParam + "";
      }
      this.uploadManager.uploadSession.vid = this.uploadManager.extraParam;
      this.uploadManager.uploadSession.mid = this.uploadManager.sliceSize;
      this.uploadManager.uploadSession.smid = this.uploadManager.sliceExtraParam;
      if (this.uploadManager.callback != null) {
        this.uploadManager.callback.onPublishComplete(this.uploadManager.uploadSession);
        this.uploadManager.callback = null;
      }
      return;
    }
    this.uploadManager.uploadSession.serverId = this.uploadManager.signature.getServiceid();
    // videoURL is domain, a slash and the returned key, so host and v1.mp4 give "host/v1.mp4".
    this.uploadManager.uploadSession.videoURL = this.uploadManager.domain + "/" + key;
    this.uploadManager.uploadSession.retCode = 0;
    // On success videoId is the server hash, unlike the failure paths, which use extraParam or
    // sliceExtraParam.
    this.uploadManager.uploadSession.videoId = hash;
    this.uploadManager.uploadSession.videoSize = this.uploadManager.uploadedBytes;
    this.uploadManager.uploadSession.vid = this.uploadManager.extraParam;
    this.uploadManager.uploadSession.mid = this.uploadManager.sliceSize;
    this.uploadManager.uploadSession.smid = this.uploadManager.sliceExtraParam;

    // Without a cover, the publish ends here with the video result alone.
    if (MediaHelper.isEmptyString(this.uploadManager.coverPath)) {
      if (this.uploadManager.callback != null) {
        this.uploadManager.callback.onPublishComplete(this.uploadManager.uploadSession);
        this.uploadManager.callback = null;
      }
      return;
    }

    // upload cover
    final String coverPath = this.uploadManager.coverPath;
    XlogLogger.debug("WSUploadVideoManager", "test slice path " + coverPath);

    File coverFile = new File(coverPath);

    XlogLogger.debug(
        "WSUploadVideoManager",
        "file exists " + coverFile.exists() + " can read " + coverFile.canRead()
    );

    this.uploadManager.configureUploadDomain(this.uploadManager.bizParam);

    Context context = this.uploadManager.context;
    String token = this.uploadManager.token;
    // The cover listener writes to the same session. Its handlers replace retCode, and also
    // videoId when extraParam or sliceExtraParam is non-empty, while videoURL and videoSize remain
    // as set here.
    CoverUploadListener coverListener = new CoverUploadListener(this.uploadManager, coverFile);
    d uploadOptions = com.chinanetcenter.wcs.android.api.c.b_4;
    // When the token is null or blank, or the cover file is missing, no request is sent. The cover
    // listener's d is called directly, which ends the publish with retCode 1004 and the given
    // message.
    if (token != null && !token.trim().equals("")) {
      if (!coverFile.exists()) {
        coverListener.d(new com.chinanetcenter.wcs.android.entity.a(-1, "file no exists"));
      } else {
        // build and dispatch the multipart form upload request for the cover
        f uploadRequest = new f();
        // Form fields: token, desc and file carry the token and the cover file name. mimeType and
        // key are added only when the options hold non-empty values.
        HashMap<String, String> params = new HashMap<>();
        uploadRequest.i = new com.chinanetcenter.wcs.android.api.b(coverListener);
        params.put("token", token);
        params.put("desc", coverFile.getName());
        params.put("file", coverFile.getName());
        if (uploadOptions != null) {
          if (!TextUtils.isEmpty(uploadOptions.b)) {
            params.put("mimeType", uploadOptions.b);
          }
          if (!TextUtils.isEmpty(uploadOptions.a)) {
            params.put("key", uploadOptions.a);
          }
          if (!TextUtils.isEmpty("")) {
            params.put("deadline", "");
          }
        }
        uploadRequest.d = params;
        uploadRequest.b = com.chinanetcenter.wcs.android.network.c.POST;
        if (uploadOptions != null && !TextUtils.isEmpty("")) {
          uploadRequest.g = "";
        } else {
          uploadRequest.g = coverFile.getName();
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data");
        uploadRequest.c = headers;
        String uploadUrl = uploadRequest.a = com.chinanetcenter.wcs.android.b.a + "/file/upload";
        uploadRequest.f = coverFile;
        com.chinanetcenter.wcs.android.internal.a internalClient = com.chinanetcenter.wcs.android.api.a.a(context,
            com.chinanetcenter.wcs.android.api.c.c_4);
        com.chinanetcenter.wcs.android.network.b networkTask = new com.chinanetcenter.wcs.android.network.b<>(
            internalClient.a, uploadRequest);
        networkTask.d = coverListener;
        i<f> progressCallback = uploadRequest.i;
        if (progressCallback != null) {
          networkTask.e = progressCallback;
        }
        com.chinanetcenter.wcs.android.internal.d executionContext = new com.chinanetcenter.wcs.android.internal.d();
        internalClient.a(networkTask, new g<>(uploadRequest, executionContext, networkTask, internalClient.d),
            context, null);
        com.chinanetcenter.wcs.android.api.c.d(token, uploadUrl, coverFile.length(), coverFile.getName());
      }
    } else {
      // The message includes the token itself, so a null token gives "token invalidate : null".
      coverListener.d(new com.chinanetcenter.wcs.android.entity.a(-1, "token invalidate : " + token));
    }
  }
}
