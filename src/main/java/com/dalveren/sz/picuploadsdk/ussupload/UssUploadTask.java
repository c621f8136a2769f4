/*
 * Uploads one image by one of two paths, chosen by file size. startUpload only records the paths,
 * key, signature, bizType and QUIC flag and creates a fresh result. cancel() then checks these
 * values and starts the transfer, and start() cancels the slices of a running sliced upload. Files
 * smaller than the slice size are read into memory, hashed and sent in one request through
 * PlayerUtils.uploadSmallFile. Larger files first request a preupload id, and UssUploadCallback
 * handles that reply and slices the file.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.sz.endpoint.endpointservice.model.Upload;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.picuploadsdk.bean.SignatureBean;
import com.dalveren.sz.picuploadsdk.strategy.ConfigStrategy;
import com.dalveren.sz.picuploadsdk.upload.BaseUploader;
import com.dalveren.sz.picuploadsdk.upload.UploadErrors;
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;

public class UssUploadTask extends BaseUploader {

  public SignatureBean signature;
  public String fileKey;
  public String filePath;
  public File file;
  public long fileSize;
  public String uploadDomain;
  /**
   * Raw preupload reply body, written by UssUploadCallback on success.
   */
  public String responseJson;
  public boolean useQuic;
  public int bizType;
  /**
   * Number of preupload retries made so far; it is reset to zero before each sliced upload and
   * incremented by UssUploadCallback.
   */
  public int retryCount;

  /**
   * listener is the internal adapter given to the upload code, while callback is the caller's
   * listener that receives the final PublishResult.
   */
  public UploadListener listener;
  public UploadErrors.UploadListener callback;
  public UploadErrors.PublishResult result;
  /**
   * Set by UssUploadCallback after a preupload reply, and null for single-request uploads.
   */
  public SliceUploader session = null;
  public boolean simpleUpload = false;

  public UssUploadTask(Context context) {
    // nothing
  }

  /**
   * Returns the static last small-file URL from PlayerUtils for single-request uploads. Otherwise
   * it returns the session's requestUrl, or null while no session exists.
   */
  @Override
  public String getEndpoint() {
    String endpoint = null;
    if (simpleUpload) {
      endpoint = PlayerUtils.lastSmallFileUploadUrl;
    } else {
      if (session != null) {
        endpoint = session.requestUrl;
      }
    }
    return endpoint;
  }

  @Override
  public void startUpload(String videoPath, String coverPath, SignatureBean signatureBean,
      int imageType, boolean useQuic) {
    bizType = imageType;
    fileKey = coverPath;
    filePath = videoPath;
    signature = signatureBean;
    this.useQuic = useQuic;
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

    // A missing signature is reported as 4001 before any service id is passed on.
    if (signature == null) {
      if (callback != null) {
        result.retCode = 4001;
        result.descMsg = null;
        callback.onComplete(result);
      }
      return;
    }
    if (callback != null) {
      callback.onTokenReceived(signature.getServiceid());
    }
    int errCode = 0;
    // The checks run in order and the first failure wins: an empty token gives 1012, an empty path
    // 1013 and a missing file 4002.
    if (TextUtils.isEmpty(signature.getToken())) {
      errCode = 1012;
    } else if (TextUtils.isEmpty(filePath)) {
      errCode = 1013;
    } else {
      if (filePath != null) {
        file = new File(filePath);
        if (file.exists()) {
          if (file.isFile()) {
            // fileSize keeps its previous value, 0 on a fresh task, when the path exists but is
            // not a regular file. A directory therefore takes the single-request branch, where
            // opening it throws FileNotFoundException and errCode becomes 4002.
            fileSize = file.length();
          }
        }

        if (!file.exists()) {
          errCode = 4002;
        }
      }

      if (errCode == 0) {
        listener = new UploadListenerAdapter(this);

        Upload uploadConfig = ConfigStrategy.getInstance().uploadConfig;
        // The default threshold is 1,000,000 bytes unless the remote slice size is positive. For
        // example, a 600,000-byte file with no remote config is sent in one request.
        int size = 1000_000;
        if (uploadConfig != null && uploadConfig.slice > 0) {
          size = uploadConfig.slice;
        }
        uploadDomain = signature.getUploaddomain();
        // The QUIC domain is used only when QUIC was requested and the domain is non-empty.
        if (useQuic && !TextUtils.isEmpty(signature.getQuicdomain())) {
          uploadDomain = signature.getQuicdomain();
        }
        // Files below the slice size are sent in a single request.
        if (fileSize < size) {
          simpleUpload = true;
          String reqId = UUID.randomUUID().toString().replaceAll("-", "");

          byte[] buffer = null;
          // Reads the whole file into memory in 1024-byte chunks, because the bytes are needed
          // both for the hash and for uploadSmallFile.
          try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
              bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
          } catch (FileNotFoundException e) {
            e.printStackTrace();
            errCode = 4002;
          } catch (IOException e) {
            e.printStackTrace();
            errCode = 4002;
          }
          if (errCode == 0) {
            // The content hash goes into the Etag header, and the declared Content-Length is taken
            // from fileSize.
            String hash = PlayerUtils.computeContentHash(buffer);

            HashMap<String, String> header = new HashMap<>();
            header.put("Etag", hash);
            header.put("Authorization", signature.getToken());
            header.put("Content-Length", "" + fileSize);
            header.put("X-Request-Id", reqId);
            header.put("Content-Type", "image/jpeg");

            // The single request uses the same per-bizType retry limit as the preupload retries.
            int retry = ConfigStrategy.getInstance().updateUploadConfig(bizType);
            PlayerUtils
                .uploadSmallFile(0, retry, file, buffer, header, signature.getBucket(), fileKey,
                    uploadDomain, listener);
          }
        } else {
          simpleUpload = false;
          retryCount = 0;
          String reqId = UUID.randomUUID().toString().replaceAll("-", "");

          String token = signature.getToken();

          MediaType JSON = UploadNetworkWorker.jsonMediaType;
          HashMap<String, Object> urlParams = new HashMap<>();

          urlParams.put("biz",bizType);
          urlParams.put("version",1);
          urlParams.put("Authorization", token);
          // Seconds since the epoch, combined with bizType and the request id to build the sign
          // value.
          long timestamp = System.currentTimeMillis() / 1000;
          urlParams.put("request_id", reqId);
          urlParams.put("sign",UploadNetworkWorker.generateSign(timestamp, bizType,reqId));
          urlParams.put("sdk_version", "1.0");
          urlParams.put("os_type", 0);
          urlParams.put("Content-Type", "image/jpeg");

          urlParams.put("uid", (int) CommonUtilsApi.getUserId());
          // An empty app version is sent as "1".
          if (TextUtils.isEmpty(CommonUtilsApi.getAppVersion())) {
            urlParams.put("app_version", "1");
          } else {
            urlParams.put("app_version", CommonUtilsApi.getAppVersion());
          }
          urlParams.put("device_id", CommonUtilsApi.getDeviceId());
          urlParams.put("os_version", CommonUtilsApi.getOsVersion());
          urlParams.put("platform", 1);
          urlParams.put("support_sdk", "0,1");
          urlParams.put("device_model", CommonUtilsApi.getDeviceModel());
          urlParams.put("cpu_model", PlayerUtils.readCpuModel());

          GsonBuilder gsonBuilder = new GsonBuilder();
          // The whole parameter map is nested under a single _header key in the JSON body.
          gsonBuilder.enableComplexMapKeySerialization();
          Gson gson = gsonBuilder.create();
          HashMap<String, Object> header = new HashMap<>();
          header.put("_header", urlParams);
          String json = gson.toJson(header);
          // The same JSON string is given to UssUploadCallback, so every retry resends it
          // unchanged.
          UploadNetworkWorker.getPreuploadId(json, new UssUploadCallback(this, json), signature.getBucket(),
              fileKey, uploadDomain, signature.getToken(), reqId);
        }
      }
    }

    // Only validation and file read failures reach here. Upload outcomes arrive through the
    // listener or the callback.
    if (errCode != 0) {
      // Only a check or a file read failure sets errCode here. The result records the service id,
      // key and finish time before onComplete.
      if (callback != null) {
        result.retCode = errCode;
        result.serverId = signature.getServiceid();
        result.imgId = fileKey;
        result.descMsg = null;
        result.finishTime = System.currentTimeMillis();
        callback.onComplete(result);
      }
    }
  }

  @Override
  public void start() {
    // Does nothing for single-request uploads or before a preupload reply has arrived.
    if (session != null) {
      session.cancelAll();
    }
  }
}
