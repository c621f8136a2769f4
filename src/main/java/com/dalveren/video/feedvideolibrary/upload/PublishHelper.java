/*
 * Builds the JSON body that reports a finished upload and supplies the OkHttp client for upload
 * requests. buildReportBody reads a PublishResult together with the business and service ids. It
 * nests device and timing data under "reportdata" and media details under "fileinfos", taking user
 * and app fields from the SDK module registry.
 */
package com.dalveren.video.feedvideolibrary.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.AppInfoProvider;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class PublishHelper {

  /**
   * Content type for JSON request bodies.
   */
  public static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

  public static OkHttpClient getHttpClient() {
      // Prefers the shared client from the registry; when there is none, a new client with
      // 60-second connect, read and write timeouts is built on each call.
      OkHttpClient client = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
      if (client == null) {
          client = new OkHttpClient.Builder()
              .connectTimeout(60L, TimeUnit.SECONDS)
              .readTimeout(60L, TimeUnit.SECONDS)
              .writeTimeout(60L, TimeUnit.SECONDS)
              .build();
      }
      return client;
  }

  public static String buildReportBody(int bizId, UploadHelper.PublishResult result, String serviceId) {
    HashMap<String, Object> data = new HashMap<>();
    // vid, mid and serviceid are written only when non-empty, while the other result fields are
    // always written.
    if (!TextUtils.isEmpty(result.vid)) {
      data.put("vid", result.vid);
    }

    if (!TextUtils.isEmpty(result.smid)) {
      data.put("mid", result.smid);
    }
    data.put("biz", bizId);
    data.put("ver", 2);
    if (!MediaHelper.isEmptyString(serviceId)) {
      data.put("serviceid", serviceId);
    }
    data.put("extendid", result.videoId);
    data.put("fsize", result.videoSize);
    data.put("md5", result.videoMd5);
    data.put("videourl", result.videoURL);
    data.put("cover", result.coverURL);
    data.put("code", result.retCode);
    data.put("sdkcode", result.sdkCode);
    data.put("msg", result.descMsg);

    HashMap<String, Object> reportdata = new HashMap<>();
    reportdata.put("cost", result.uploadTime);
    reportdata.put("sdkversion", "1.5");
    reportdata.put("ostype", "android");
    ((UserInfoModule) SdkUtilsKt.moduleRegistry.userInfoProvider).getUserInfo();
    long userId = ((UserInfoModule) SdkUtilsKt.moduleRegistry.userInfoProvider).getUserInfo().userId;
    // userId is sent as a string; for example, 42 becomes "42".
    reportdata.put("userid", userId + "");
    // reporttime is in epoch milliseconds.
    reportdata.put("reporttime", System.currentTimeMillis());
    HashMap<String, Object> extendparams = new HashMap<>();
    extendparams.put("connectionIp", result.connectionIp);
    // extendparams is serialized to its own JSON string first, so it appears in the body as a
    // string value, not a nested object.
    reportdata.put("extendparams", new Gson().toJson(extendparams));
    String osversion = "";
    String appversion = "";
    String regionfromsim = "";
    // A missing provider or app info leaves all three values as empty strings.
    AppInfoProvider info = SdkUtilsKt.moduleRegistry.appInfoProvider;
    if (info != null) {
        AppInfo appInfo = info.getAppInfo();
        if (appInfo != null) {
            osversion = appInfo.osVersion;
            appversion = appInfo.appVersion;
            regionfromsim = appInfo.region;
        }
    }
    reportdata.put("osversion", osversion);
    reportdata.put("appversion", appversion);
    // region goes at the top level, not under reportdata.
    data.put("region", regionfromsim);
    data.put("reportdata", reportdata);
    HashMap<String, Object> fileinfos = new HashMap<>();
    // Only positive measurements are included, so zero or unset values drop out.
    if (result.videoW>0) {
      fileinfos.put("width", result.videoW);
    }
    if (result.videoH>0) {
      fileinfos.put("height", result.videoH);
    }
    if (result.duration>0) {
      fileinfos.put("duration", result.duration);
    }
    if (result.vbitrate>0) {
      fileinfos.put("vbitrate", result.vbitrate);
    }
    // abitrate 0 is added only when the video height is positive.
    if (result.videoH > 0) {
      fileinfos.put("abitrate", 0);
    }
    // mediatype is 1 when a vid exists and otherwise 2 when mid is not -1; mid is a long that
    // defaults to 0, so a result with no vid and mid left unset gets mediatype 2.
    if(!TextUtils.isEmpty(result.vid))
    {
        fileinfos.put("mediatype",1);
    }else if(result.mid != -1)
    {
        fileinfos.put("mediatype",2);
    }

    // fileinfos is left out entirely when nothing was added to it.
    if (!fileinfos.isEmpty()) {
      data.put("fileinfos", fileinfos);
    }
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.enableComplexMapKeySerialization();
    // Leaves characters such as '<', '>', '=' and '&' unescaped, so URLs in the body stay literal.
    gsonBuilder.disableHtmlEscaping();
    
    return gsonBuilder.create().toJson(data);
  }

  /**
   * Declares no methods; PreuploadCallback casts its instance to
   * UploadVideoSdkManager.SignatureCallback before calling it.
   */
  public interface PublishCallback {
  }
}
