package com.dalveren.cookiesmanager.remote.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the cookie preference endpoints: an error code (0 on success) and the user's
 * preference per cookie category.
 */
public final class CookieGetPreferencesResponse {

  @SerializedName("error")
  private Integer errorCode;

  @SerializedName("error_msg")
  private String errorMessage;

  @SerializedName("data")
  private Data data;

  public boolean isSuccess() {
    return errorCode == null || errorCode == 0;
  }

  public Integer getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public Data getData() {
    return data;
  }

  public static final class Data {

    @SerializedName("preferences")
    private List<CookiePreferenceItem> preferences;

    @SerializedName("force_show")
    private Boolean forceShow;

    public List<CookiePreferenceItem> getPreferences() {
      return preferences;
    }

    public Boolean getForceShow() {
      return forceShow;
    }

    /** The categories with status 1, as strings. */
    public List<String> getEnabledCategoriesAsString() {
      List<String> enabled = new ArrayList<>();
      if (preferences != null) {
        for (CookiePreferenceItem item : preferences) {
          if (item.getCategory() != null && Integer.valueOf(1).equals(item.getStatus())) {
            enabled.add(String.valueOf(item.getCategory()));
          }
        }
      }
      return enabled;
    }
  }
}
