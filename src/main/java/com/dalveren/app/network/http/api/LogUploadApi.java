package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.UploadLogResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads one log file of the app's logger as a multipart form, with the device, app and user it
 * came from. The server answers with a result code (200 or 201 when it took the file).
 */
public interface LogUploadApi {
    @Multipart
    @POST("api/v4/log/upload")
    Call<UploadLogResponse> uploadLog(@Part("region") String region,
                                      @Part MultipartBody.Part file,
                                      @Part("log_type") Integer logType,
                                      @Part("locale") String locale,
                                      @Part("app_version") String appVersion,
                                      @Part("brand") String brand,
                                      @Part("visitor_token") String visitorToken,
                                      @Part("model") String model,
                                      @Part("timestamp") Long timestamp,
                                      @Part("network") String network,
                                      @Part("os") String os,
                                      @Part("platform") String platform,
                                      @Part("user_id") Long userId);
}
