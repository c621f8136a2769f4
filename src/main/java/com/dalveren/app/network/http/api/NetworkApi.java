package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.unbindphone.CheckUnbindPhoneByVcodeRequest;
import com.dalveren.app.network.http.data.unbindphone.UnbindPhoneByVcodeRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account calls of the login screens: taking a phone number off an account with a verification
 * code, and checking beforehand that it may be taken off. Both answer with the common envelope.
 */
public interface NetworkApi {
    @POST("api/v4/account/unbind_phone_by_vcode")
    Call<BaseResponse> unbindPhoneByVcode(@Body UnbindPhoneByVcodeRequest request);

    @POST("api/v4/account/check_unbind_phone_by_vcode")
    Call<BaseResponse> checkUnbindPhoneByVcode(@Body CheckUnbindPhoneByVcodeRequest request);
}
