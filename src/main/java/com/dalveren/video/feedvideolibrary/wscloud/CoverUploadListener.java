/*
 * Records the outcome of a cover-image upload in the uploader's shared uploadSession and passes
 * that session to the uploader's callback. The two terminal handlers, d on an error and f on a
 * server reply, fill serverId, coverURL, retCode and the id fields. Each then calls
 * onPublishComplete and sets callback to null, so only the first terminal event is ever reported.
 * Method a reports progress against the combined video-plus-cover total. A reply whose hash
 * differs from the value computed from the local cover file counts as a failure, with retCode
 * 1010.
 */
package com.dalveren.video.feedvideolibrary.wscloud;

import android.text.TextUtils;

import com.chinanetcenter.wcs.android.internal.f;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.File;
import java.util.HashSet;

import org.json.JSONObject;

public class CoverUploadListener extends com.chinanetcenter.wcs.android.listener.a {

  /**
   * Cover file on disk; f computes a value from it to compare with the hash in the server's reply.
   */
  public final File coverFile;
  public final WsCloudVideoUploader uploadManager;

  public CoverUploadListener(WsCloudVideoUploader uploader, File file) {
    this.uploadManager = uploader;
    this.coverFile = file;
  }

  /**
   * Error path: sets retCode 1004 and an empty coverURL, and uses the error's text as descMsg.
   */
  @Override
  public void d(com.chinanetcenter.wcs.android.entity.a error) {
    this.uploadManager.uploadSession.serverId = this.uploadManager.signature.getServiceid();
    this.uploadManager.uploadSession.coverURL = "";
    this.uploadManager.uploadSession.retCode = 1004;
    this.uploadManager.uploadSession.descMsg = error.a();
    // extraParam wins over sliceExtraParam for videoId; when both are empty, videoId keeps
    // whatever the session already held.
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
      // With callback now null, any later d or f call on either listener skips onPublishComplete,
      // so the publish is reported once.
      this.uploadManager.callback = null;
    }
  }

  /**
   * Cover bytes are added on top of uploadedBytes. With uploadedBytes 5000, coverFileSize 200 and
   * 80 cover bytes sent, it reports 5080 of 5200; the fileSize argument only goes into the log.
   */
  @Override
  public void a(f request, long uploded, long fileSize) {
    XlogLogger.info(
        "WSUploadVideoManager",
        "cover uploaded: " + uploded + ", mCoverFileSize: " + fileSize
            + ", videoandcover size: " + (this.uploadManager.uploadedBytes
            + this.uploadManager.coverFileSize)
            + "\r\n"
    );
    if (this.uploadManager.callback != null) {
      this.uploadManager.callback
          .onProgress((this.uploadManager.uploadedBytes + uploded),
              (this.uploadManager.uploadedBytes
                  + this.uploadManager.coverFileSize));
    }
  }

  /**
   * optString returns an empty string when hash is missing, and TextUtils.equals treats two nulls
   * as equal, so only equal values pass the check below.
   */
  @Override
  public void f(int statusCode, JSONObject responseJSON) {
    final String hash = responseJSON.optString("hash");

    String fileHash = com.chinanetcenter.wcs.android.utils.a.b(this.coverFile);
    XlogLogger.info(
        "WSUploadVideoManager",
        "responseCoverJSON : " + responseJSON.toString() + " fileHash: " + fileHash
    );

    if (!TextUtils.equals(fileHash, hash)) {
      HashSet<String> errors = new HashSet<>();
      // descMsg is the set's toString, which reads "[[-1] err cover hash verification]".
      errors.add(String.format("[%s] %s", -1, "err cover hash verification"));

      this.uploadManager.uploadSession.serverId = this.uploadManager.signature.getServiceid();
      this.uploadManager.uploadSession.coverURL = "";
      this.uploadManager.uploadSession.retCode = 1010;
      if (!TextUtils.isEmpty(this.uploadManager.extraParam)) {
        this.uploadManager.uploadSession.videoId = this.uploadManager.extraParam;
      } else if (!TextUtils.isEmpty(this.uploadManager.sliceExtraParam)) {
        this.uploadManager.uploadSession.videoId = this.uploadManager.sliceExtraParam + "";
      }

      this.uploadManager.uploadSession.vid = this.uploadManager.extraParam;
      this.uploadManager.uploadSession.mid = this.uploadManager.sliceSize;
      this.uploadManager.uploadSession.smid = this.uploadManager.sliceExtraParam;
      this.uploadManager.uploadSession.descMsg = errors.toString();

      if (this.uploadManager.callback != null) {
        this.uploadManager.callback.onPublishComplete(this.uploadManager.uploadSession);
        this.uploadManager.callback = null;
      }
      return;
    }

    this.uploadManager.uploadSession.serverId = this.uploadManager.signature.getServiceid();
    // The success URL is domain, a slash and bizParam, so host and cover.jpg give
    // "host/cover.jpg".
    this.uploadManager.uploadSession.coverURL = "" + this.uploadManager.domain
        + "/" + this.uploadManager.bizParam;
    this.uploadManager.uploadSession.retCode = 0;
    if (!TextUtils.isEmpty(this.uploadManager.extraParam)) {
      this.uploadManager.uploadSession.videoId = this.uploadManager.extraParam;
    } else if (!TextUtils.isEmpty(this.uploadManager.sliceExtraParam)) {
      this.uploadManager.uploadSession.videoId = this.uploadManager.sliceExtraParam + "";
    }
    this.uploadManager.uploadSession.vid = this.uploadManager.extraParam;
    this.uploadManager.uploadSession.mid = this.uploadManager.sliceSize;

    if (this.uploadManager.callback != null) {
      this.uploadManager.callback.onPublishComplete(this.uploadManager.uploadSession);
      this.uploadManager.callback = null;
    }
  }

}
