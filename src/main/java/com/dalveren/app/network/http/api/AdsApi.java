package com.dalveren.app.network.http.api;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ads tracker's event upload: one payload of banner impressions and clicks, sent as plain
 * text. The answer body is handed on as it is.
 */
public interface AdsApi {
    @POST("api/v4/ads/event")
    Observable<ResponseBody> sendAdsEvent(@Body RequestBody body);
}
