package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlRequest;
import com.dalveren.app.network.http.data.whatsapp.CheckWhatsappUrlResponse;
import com.dalveren.app.network.http.data.whatsapp.GetWhatsappChannelResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * WhatsApp sign-in: the channel to message and the check of a returned link token.
 */
public interface AuthApi {
    @POST("/api/v4/account/whatsapp/check_url")
    Call<CheckWhatsappUrlResponse> checkWhatsappUrl(@Body CheckWhatsappUrlRequest request);

    @GET("/api/v4/account/whatsapp/get_channel")
    Call<GetWhatsappChannelResponse> getWhatsappChannel();
}
