/*
 * Retrofit interface for the one-time-password flow: sending and verifying codes, captcha fetch
 * and verification, phone binding, and messaging-registration status checks.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.otp.CheckPhoneBoundResponse;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusRequest;
import com.dalveren.app.network.http.data.otp.CheckWhatsAppRegistrationStatusResponse;
import com.dalveren.app.network.http.data.otp.SendVcodeRequest;
import com.dalveren.app.network.http.data.otp.SendVcodeResponse;
import com.dalveren.app.network.http.data.otp.VerifyCaptchaRequest;
import com.dalveren.app.network.http.data.otp.VerifyVcodeRequest;
import com.dalveren.app.network.http.data.otp.VerifyVcodeResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OtpApi {
    /**
     * Sends a code, to be checked later through verifyVcode.
     */
    @POST("api/v4/otp/send_vcode")
    Call<SendVcodeResponse> sendVcode(@Body SendVcodeRequest sendVcodeRequest);

    /**
     * A GET with no parameters, so the server must tell from the request itself which phone
     * binding is being checked.
     */
    @GET("api/v4/otp/check_phone_bound")
    Call<CheckPhoneBoundResponse> checkPhoneBound();

    @POST("api/v4/otp/verify_captcha")
    Call<BaseResponse> verifyCaptcha(@Body VerifyCaptchaRequest verifyCaptchaRequest);

    /**
     * Returns the captcha as an unparsed body, whose answer is then sent through verifyCaptcha.
     */
    @GET("api/v4/otp/get_captcha")
    Call<ResponseBody> getCaptcha(@Query("scenario") String scenario);

    @POST("api/v4/otp/check_whatsapp_registration_status")
    Call<CheckWhatsAppRegistrationStatusResponse> checkWhatsAppRegistrationStatus(@Body CheckWhatsAppRegistrationStatusRequest checkWhatsAppRegistrationStatusRequest);

    @POST("api/v4/otp/verify_vcode")
    Call<VerifyVcodeResponse> verifyVcode(@Body VerifyVcodeRequest verifyVcodeRequest);
}
