/*
 * Saves the latest device-info JSON strings under three separate keys in shared preferences, each
 * setter synchronized and applied asynchronously.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppKitConfig;
import com.ixtefen.android.appkit.AppKitOptions;

public final class DeviceInfoPrefs extends AbstractStoreMarker {

  public SharedPreferences prefs;

  /**
   * Only the preferences are stored; the options, config and builder arguments are accepted and
   * ignored.
   */
  public DeviceInfoPrefs(
      SharedPreferences prefs,
      AppKitOptions appKitOptions,
      AppKitConfig appKitConfig,
      DeviceInfoPrefsBuilder builder) {
    this.prefs = prefs;
  }

  public synchronized void setLastDeviceInfoMfJson(String device) {
    prefs.edit().putString("last_device_info_MF_json", device).apply();
  }

  public synchronized void setLastDeviceInfoLfP1Json(String device) {
    prefs.edit().putString("last_device_info_LF_p1_json", device).apply();
  }

  public synchronized void setLastDeviceInfoPsP1Json(String device) {
    prefs.edit().putString("last_device_info_PS_p1_json", device).apply();
  }

}
