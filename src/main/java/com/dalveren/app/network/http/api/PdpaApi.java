/*
 * Retrofit interface for reading and setting personal-data consent, and for setting the account
 * time.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.GetPdpaConsentResponse;
import com.dalveren.app.network.http.data.user.SetAccountTimeRequest;
import com.dalveren.app.network.http.data.user.SetAccountTimeResponse;
import com.dalveren.app.network.http.data.user.SetPdpaConsentRequest;
import com.dalveren.app.network.http.data.user.SetPdpaConsentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PdpaApi {
    /**
     * Consent is set by POST and read back by the GET below, through separate request and response
     * types.
     */
    @POST("api/v4/account/set_pdpa_consent")
    Call<SetPdpaConsentResponse> setPdpaConsent(@Body SetPdpaConsentRequest setPdpaConsentRequest);

    /**
     * Sits under the basic path rather than the account path used by the consent endpoints.
     */
    @POST("api/v4/basic/set_account_time")
    Call<SetAccountTimeResponse> setAccountTime(@Body SetAccountTimeRequest setAccountTimeRequest);

    @GET("api/v4/account/get_pdpa_consent")
    Call<GetPdpaConsentResponse> getPdpaConsent();
}
