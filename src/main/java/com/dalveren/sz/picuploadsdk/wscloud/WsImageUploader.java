/*
 * Uploads one image through the imported upload library, using mostly static calls on its class c.
 * The constructor passes the remote slice size to the library, or 512 when that size is absent or
 * not positive. startUpload only records the path, key and signature. cancel() checks them, picks
 * the upload and result domains, fills a strategy object and the request parameters, and starts
 * the upload with a WsUploadListener that fills and delivers the result. start() builds a cache
 * key from the file name and the token's scope and passes the entry found under it to another
 * library call.
 */
package com.dalveren.sz.picuploadsdk.wscloud;

import android.content.Context;
import android.text.TextUtils;

import com.chinanetcenter.wcs.android.api.c;
import com.chinanetcenter.wcs.android.api.d;
import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.strategy.ConfigStrategy;
import com.dalveren.sz.picuploadsdk.upload.BaseUploader;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors;
import com.dalveren.shopeexlog.config.XlogLogger;

import java.io.File;

import org.json.JSONObject;

public class WsImageUploader extends BaseUploader {

  public Context context;
  public String filePath;
  public long fileSize;
  public String fileKey;
  /**
   * Base address of the uploaded image; on success the listener appends "/" and fileKey to it.
   */
  public String resultUrl;
  public SignatureBean signature;
  public UploadErrors.PublishResult result;
  public UploadErrors.UploadListener callback;

  public WsImageUploader(Context context) {
    this.context = context;
    Upload uploadConfig = ConfigStrategy.getInstance().uploadConfig;
    if (uploadConfig != null && uploadConfig.slice > 0) {
      // The remote slice size is used only when it is positive; otherwise 512 is passed.
      c.h(4, uploadConfig.slice);
    } else {
      c.h(4, 512);
    }

  }

  @Override
  public void start() {
    c.b(context);
    File videoFile = null;
    // An empty path leaves videoFile null, so nothing follows the first library call.
    if (!TextUtils.isEmpty(filePath)) {
      videoFile = new File(filePath);
    }
    if (videoFile != null) {
      String fileName = videoFile.getName();
      if (signature != null) {
        String scope = "";
        // Only a token of exactly three colon-separated parts is read: its third part is decoded
        // as URL-safe Base64 JSON and its scope field is taken. Any other shape, or a parse error,
        // leaves scope empty.
        String[] split = signature.getToken().split(":");
        if (split.length == 3) {
          String baseStr = new String(android.util.Base64.decode(split[2], android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP));
          try {
            JSONObject jsonObject = new JSONObject(baseStr);
            scope = jsonObject.optString("scope", "");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // The key is the file name and scope joined by a colon; for example, "a.jpg" with scope
        // "s" gives "a.jpg:s".
        String fileHash = fileName + ":" + scope;
        com.chinanetcenter.wcs.android.entity.b sliceCache =
            com.chinanetcenter.wcs.android.entity.c.a().b(fileHash);
        XlogLogger.error("WSUploadVideoManager", "sliceCache  " + sliceCache + "  fileHash  " + fileHash);
        com.chinanetcenter.wcs.android.entity.c.a().c(sliceCache);
      }
    }
  }

  @Override
  public void startUpload(String videoPath, String coverPath, SignatureBean signatureBean,
      int imageType, boolean useQuic) {
    this.fileKey = coverPath;
    this.filePath = videoPath;
    this.signature = signatureBean;
    result = new UploadErrors.PublishResult();
  }

  @Override
  public void setListener(UploadErrors.UploadListener listener) {
    this.callback = listener;
  }

  @Override
  public void cancel() {
    // Without a prior startUpload there is no result to fill, so nothing is reported.
    if (result == null) {
      return;
    }
    // A missing signature ends with retCode 4001 and no upload.
    if (signatureBean == null) {
      if (callback != null) {
        XlogLogger.warn("WSUploadVideoManager", "ERR_UPLOAD_IMAGE_FAILED");
        result.retCode = 4001;
        result.imgId = fileKey;
        result.descMsg = null;
        callback.onComplete(result);
      }
      return;
    }

    SignatureBean signatureBean = this.signatureBean;
    if (callback != null) {
      callback.onTokenReceived(signatureBean.getServiceid());
    }
    XlogLogger.debug("WSUploadVideoManager", "test slice path " + filePath);
    int errCode = 0;
    // The checks run in the same order as in the sliced uploader and only the first failure is
    // kept: an empty token gives 1012, an empty path 1013 and a missing file 4002.
    if (TextUtils.isEmpty(signatureBean.getToken())) {
      XlogLogger.warn("WSUploadVideoManager", "publishVideo invalid UGCSignature");
      errCode = 1012;
    } else if (TextUtils.isEmpty(filePath)) {
      XlogLogger.warn("WSUploadVideoManager", "publishVideo invalid filePath");
      errCode = 1013;
    } else {
      File videoFile = null;

      if (filePath != null) {
        videoFile = new File(filePath);
        if (videoFile.exists()) {
          if (videoFile.isFile()) {
            fileSize = videoFile.length();
          }
        }

        if (!videoFile.exists()) {
          errCode = 4002;
        }
      }

      if (errCode == 0) {
        String currentSelected = filePath;
        XlogLogger.debug("WSUploadVideoManager", "test slice path " + currentSelected);
        File file = new File(currentSelected);
        XlogLogger.debug("WSUploadVideoManager", "file exists " + file.exists() + " can read " + file.canRead());
        String fileName = fileKey;
        // A non-empty upload domain also selects the signature's play domain as the result base;
        // otherwise fixed defaults are used for both.
        if (!TextUtils.isEmpty(signatureBean.getUploaddomain())) {
          resultUrl = signatureBean.getPlaydomain();
          c.j(signatureBean.getUploaddomain());
        } else {
          resultUrl = "http://img.example";
          c.j("http://upload.example");
        }
        com.chinanetcenter.wcs.android.a strategy = new com.chinanetcenter.wcs.android.a();
        strategy.a = 3;
        strategy.b = 60000;
        strategy.d = 2;
        strategy.c = 30000;
        c.i(strategy);

        // The remote key is fileKey rather than the local file name, and the content type is fixed
        // to image/jpeg.
        d params = new d();
        params.a = fileName;
        params.b = "image/jpeg";

        // The same parameter object is stored in the static field and passed to the upload call
        // below.
        c.b_4 = params;

        if (callback != null) {
          // Reports zero progress out of fileSize bytes before the transfer begins.
          callback.onLegacyProgress(-1, -1, 0, fileSize);
        }
        c.k(filePath, context, signature.getToken(), file, null,
            new WsUploadListener(this), c.b_4);
      }
    }

    // Only check failures reach here; upload outcomes are delivered by WsUploadListener.
    if (errCode != 0) {
      if (callback != null) {
        result.retCode = errCode;
        result.serverId = signatureBean.getServiceid();
        result.imgId = fileKey;
        result.finishTime = System.currentTimeMillis();
        result.descMsg = null;
        callback.onComplete(result);
      }
    }
  }
}
