/*
 * Retrofit interface for captcha checks and for fetching a captcha as a raw body.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.captcha.CheckCaptchaRequest;
import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CaptchaApi {
    @POST("api/v2/authentication/check_captcha")
    Call<CheckCaptchaResponse> checkCaptcha(@Body CheckCaptchaRequest checkCaptchaRequest);

    /**
     * Retrofit leaves out any query parameter passed as null, so callers can pass only the phone
     * or only the email. The body is returned unparsed.
     */
    @GET("api/v0/captcha")
    Call<ResponseBody> getCaptcha(@Query("scenario") String scenario, @Query("phone") String phone, @Query("email") String email, @Query("m_token") String mToken);
}
