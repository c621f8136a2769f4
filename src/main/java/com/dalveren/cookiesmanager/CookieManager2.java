/*
 * Declares cookie value access and cookie-consent preferences. The six preference methods return a
 * CookieResult wrapping a CookieGetPreferencesResponse and declare IOException. getCookieValue,
 * setCookieValue and isCategoryEnabled declare no checked exception.
 */
package com.dalveren.cookiesmanager;

import com.dalveren.cookiesmanager.remote.CookieResult;
import com.dalveren.cookiesmanager.remote.request.SetPreferencesRequest;
import com.dalveren.cookiesmanager.remote.response.CookieGetPreferencesResponse;

import java.io.IOException;
import java.util.List;

public interface CookieManager2 {
  String getCookieValue(String key);

  CookieResult<Boolean> setCookieValue(String key, String value);

  CookieResult<CookieGetPreferencesResponse> setPreferences(
      int version, List<SetPreferencesRequest.CookiePreference> categories) throws IOException;

  CookieResult<CookieGetPreferencesResponse> fetchPreferences(int version) throws IOException;

  /**
   * Its int parameter is named target, while the sibling methods name theirs version.
   */
  CookieResult<CookieGetPreferencesResponse> refreshPreferences(int target) throws IOException;

  CookieResult<CookieGetPreferencesResponse> acceptAll(int version) throws IOException;

  CookieResult<CookieGetPreferencesResponse> rejectAll(int version) throws IOException;

  boolean isCategoryEnabled(String category);

  /**
   * Takes the category as an int, while isCategoryEnabled takes a String, so the two do not accept
   * the same argument type.
   */
  CookieResult<CookieGetPreferencesResponse> updatePreference(int category, boolean isEnabled) throws IOException;
}
