/*
 * Declares four Retrofit cookie-consent endpoints under api/v4/account. Each returns a Call of
 * CookieGetPreferencesResponse, which runs only when the caller executes or enqueues it.
 */
package com.dalveren.cookiesmanager.remote;

import com.dalveren.cookiesmanager.remote.request.CookieConsentRequest;
import com.dalveren.cookiesmanager.remote.request.SetPreferencesRequest;
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CookieApi {
  @POST("api/v4/account/cookie_accept_all")
  retrofit2.Call<CookieGetPreferencesResponse> acceptAll(@retrofit2.http.Body CookieConsentRequest request);

  /**
   * This is the only GET: version goes into the query string, so version 2 requests
   * cookie_get_preferences?version=2. The three POST methods send their request object as the
   * body.
   */
  @GET("api/v4/account/cookie_get_preferences")
  retrofit2.Call<CookieGetPreferencesResponse> getPreferences(@Query("version") int version);

  @POST("api/v4/account/cookie_reject_all")
  retrofit2.Call<CookieGetPreferencesResponse> rejectAll(@retrofit2.http.Body CookieConsentRequest request);

  @POST("api/v4/account/cookie_set_preferences")
  retrofit2.Call<CookieGetPreferencesResponse> setPreferences(@retrofit2.http.Body SetPreferencesRequest request);
}
