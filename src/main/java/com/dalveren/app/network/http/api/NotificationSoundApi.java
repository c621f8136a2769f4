/*
 * Retrofit interface for notification ringtones: fetching raw content from any URL and loading the
 * ringtone configurations.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.NotificationSoundResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface NotificationSoundApi {
    @GET
    Call<ResponseBody> getUrl(@Url String url);

    /**
     * The fixed query in the path is always sent, so hidden configurations are included too.
     */
    @GET("api/v2/notification/get_ringtone_configurations?include_hidden=true")
    Call<NotificationSoundResponse> getRingtoneConfigurations();
}
