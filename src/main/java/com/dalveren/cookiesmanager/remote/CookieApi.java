package com.dalveren.cookiesmanager.remote;

import com.dalveren.cookiesmanager.remote.request.CookieConsentRequest;
import com.dalveren.cookiesmanager.remote.request.CookieSetPreferencesRequest;
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse;

import retrofit2.http.f;
import retrofit2.http.o;
import retrofit2.http.t;

/**
 * All four endpoints answer with CookieGetPreferencesResponse, so accept, reject and set all
 * return preferences.
 */
public interface CookieApi {
  @o("api/v4/account/cookie_accept_all")
  retrofit2.b<CookieGetPreferencesResponse> acceptAll(@retrofit2.http.a CookieConsentRequest request);

  /**
   * The only call that takes the version instead of a request body.
   */
  @f("api/v4/account/cookie_get_preferences")
  retrofit2.b<CookieGetPreferencesResponse> getPreferences(@t("version") int version);

  @o("api/v4/account/cookie_reject_all")
  retrofit2.b<CookieGetPreferencesResponse> rejectAll(@retrofit2.http.a CookieConsentRequest request);

  @o("api/v4/account/cookie_set_preferences")
  retrofit2.b<CookieGetPreferencesResponse> setPreferences(@retrofit2.http.a CookieSetPreferencesRequest request);
}
