/*
 * Exposes a React Native module whose upload method takes a JSON request from JavaScript and
 * starts a VideoUploader. The request supplies a business id, video and cover paths, and an upload
 * token. An anonymous listener turns uploader events into results JavaScript can see. Progress
 * percentages go out as device events through sendJSEvent, while success and failure both resolve
 * the promise with a JSON string. The listener and the business id are attached to the uploader
 * before startUpload is called.
 */
package com.dalveren.video.feedvideolibrary.rn;

import android.net.Uri;
import android.os.SystemClock;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video.feedvideolibrary.UploadCallback;
import com.dalveren.video.feedvideolibrary.VideoUploader;
import com.dalveren.video.feedvideolibrary.upload.PublishHelper;
import com.dalveren.video.feedvideolibrary.upload.UploadHelper;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.Md5Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SZUploadSDKModule extends ReactContextBaseJavaModule {

  private static final String TAG = "SZUploadSDKModule";

  public SZUploadSDKModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Emits the integer percentage under the name "SZUploadSDKProgress", which JavaScript subscribes
   * to through the device event emitter.
   */
  private void sendJSEvent(int progress) {
    ReactContext context = getReactApplicationContext();
    if (context != null) {
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SZUploadSDKProgress", progress);
    }
  }

  @ReactMethod
  public void upload(String data, final Promise promise) {
    // These defaults remain when parsing fails: empty paths and biz -1.
    String videoPath = "";
    String coverPath = "";
    String tokenjson = "";
    int bixId = -1;
    try {
      JSONObject jsonObject = new JSONObject(data);
      bixId = jsonObject.optInt("biz", -1);
      videoPath = jsonObject.optString("videoPath");
      coverPath = jsonObject.optString("coverPath");
      // optJSONObject returns null when "token" is missing, so toString throws here, and the catch
      // skips the Uri step below, leaving videoPath as the raw string.
      tokenjson = jsonObject.optJSONObject("token").toString();
      videoPath = Uri.parse(videoPath).getPath();
    } catch (Exception e) {
      e.printStackTrace();
    }
    XlogLogger.error(TAG, " biz " + bixId + "    videoPath  " + videoPath + " coverPath  " + coverPath);
    if (tokenjson == null) {
      return;
    }
    MediaHelper.setCurrentBizId(String.valueOf(bixId));
    Gson gson = new Gson();
    UploadSignatureInfo token = null;
    try {
      token = gson.fromJson(tokenjson, UploadSignatureInfo.class);
      // The start time uses elapsedRealtime, a monotonic clock that wall-clock changes do not
      // affect; if fromJson fails, token stays null and is still passed to initUploadParams.
      token.setTokenStartTime(SystemClock.elapsedRealtime());
    } catch (Exception e) {
      e.printStackTrace();
    }
    final String filePath = videoPath;
    VideoUploader uploader = new VideoUploader(getReactApplicationContext());
    // A final copy, so the anonymous listener can read the business id.
    final int capturedBizId = bixId;
    VideoUploader.UploadListener listener = new VideoUploader.UploadListener() {
      @Override
      public void onSuccess(UploadHelper.PublishResult result) {
        // reportResult runs before the promise is checked, so it also runs when the promise is
        // null.
        uploader.reportResult(result.retCode, result);
        if (promise != null) {
          try {
            File file = new File(filePath);
            // Size and MD5 are filled in only when the local file exists; any throwable here is
            // logged, and the report is still built.
            if (file.exists() && file.isFile()) {
              result.videoSize = file.length();
              boolean[] isPass = new boolean[1];
              String md5 = Md5Utils.getFileMd5(file, isPass);
              // isPass[0] tells whether hashing succeeded; on failure, the returned string is
              // appended to descMsg as error text instead of being used as the MD5.
              if (isPass[0]) {
                result.videoMd5 = md5;
              } else {
                result.descMsg += " md5 errMsg  " + md5;
              }
            }

          } catch (Throwable e) {
            XlogLogger.warn(TAG, e.getMessage());
          }
          String resultStr = PublishHelper.buildReportBody(capturedBizId, result, result.serverId);
          XlogLogger.error(TAG, " PublishComplete resultStr " + resultStr);
          try {
            // Success resolves with the report body, and failure also resolves rather than
            // rejects, so JavaScript tells them apart by the content.
            promise.resolve(resultStr);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onProgress(long current, long total) {
        if (total > 0) {
          // Computed in long arithmetic and truncated to an integer percentage; for example, 512
          // of 2048 bytes gives 51200/2048 = 25, and the total > 0 check avoids division by zero.
          int progress = (int) (current * 100 / total);
          try {
            sendJSEvent(progress);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(int errorCode) {
        uploader.reportResult(errorCode, null);
        if (promise != null) {
          // The failure result is only {"code": errorCode}.
          JSONObject jsonObject = new JSONObject();
          try {
            jsonObject.put("code", errorCode);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          String resultStr = jsonObject.toString();
          XlogLogger.error(TAG, " onPublishFailure resultStr " + resultStr);
          try {
            promise.resolve(resultStr);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
      }
    };
    // The callback, biz id and upload params are all assigned before startUpload is called.
    uploader.uploader.publishCallback = new UploadCallback(uploader, listener, null);
    uploader.uploader.bizId = Integer.valueOf(bixId);
    uploader.uploader.initUploadParams(videoPath, coverPath, token);
    uploader.uploader.startUpload();
  }

  @Override
  public String getName() {
    // JavaScript sees this module under the TAG value "SZUploadSDKModule".
    return TAG;
  }

}
