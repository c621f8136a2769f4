/*
 * Relays the upload library's callbacks for one WsImageUploader. Progress is passed on as legacy
 * progress, while failure or success fills the uploader's shared result and delivers it. After
 * delivery the uploader's callback is cleared, so a later outcome still fills the result but
 * notifies no one.
 */
package com.dalveren.sz.picuploadsdk.wscloud;

import com.chinanetcenter.wcs.android.listener.c;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.util.HashSet;

import org.json.JSONObject;

public class WsUploadListener extends c {

  public final WsImageUploader uploader;

  public WsUploadListener(WsImageUploader uploader) {
    this.uploader = uploader;
  }

  // Upload progress.
  @Override
  public void a(long coverAmount, long coverTotal) {
    XlogLogger.info("WSUploadVideoManager",
        "cover uploaded: " + coverAmount + ", mCoverFileSize: " + coverTotal
            + ", videoandcover size: " + 0L + "\r\n");
    if (uploader.callback != null) {
      uploader.callback.onLegacyProgress(-1, -1, coverAmount, coverTotal);
    }
  }

  // Upload failed.
  @Override
  public void b(HashSet<String> hashSet) {
    uploader.result.serverId = uploader.signatureBean.getServiceid();
    uploader.result.videoUrl = "";
    // Every failure maps to retCode 4001 with an empty video URL. The message is the set's
    // toString, such as "[x, y]", or "error" when the set is null or empty.
    uploader.result.retCode = 4001;
    if (hashSet == null || hashSet.isEmpty()) {
      uploader.result.descMsg = "error";
    } else {
      uploader.result.descMsg = hashSet.toString();
    }
    uploader.result.imgId = uploader.fileKey;
    uploader.result.finishTime = System.currentTimeMillis();
    if (uploader.callback != null) {
      uploader.callback.onComplete(uploader.result);
      uploader.callback = null;
    }
  }

  // Upload succeeded.
  @Override
  public void c(JSONObject jsonObject) {
    uploader.result.serverId = uploader.signatureBean.getServiceid();
    // With resultUrl "r" and key "k" the URL is "r/k"; a null resultUrl gives "null/k".
    uploader.result.videoUrl = "" + uploader.resultUrl + "/" + uploader.fileKey;
    uploader.result.retCode = 0;
    uploader.result.imgId = uploader.fileKey;
    // The size recorded in cancel() is reported as videoSize.
    uploader.result.videoSize = uploader.fileSize;
    uploader.result.finishTime = System.currentTimeMillis();
    uploader.result.descMsg = null;
    XlogLogger.warn("WSUploadVideoManager", "--- " + uploader.result.videoUrl);
    if (uploader.callback != null) {
      uploader.callback.onComplete(uploader.result);
      uploader.callback = null;
    }
  }
}
