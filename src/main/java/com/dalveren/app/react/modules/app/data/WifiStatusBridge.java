/*
 * Answers the "wifi" key with a boolean that is true only when ConnectivityManager reports a
 * connected Wi-Fi network. The info is fetched from the application's connectivity service on
 * every call.
 */
package com.dalveren.app.react.modules.app.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.application.MainApplication;

public class WifiStatusBridge implements DataBridgeReader {
  @Override
  public JsonObject readJson(String param) {
    ConnectivityManager cm = (ConnectivityManager) MainApplication.get()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    JsonObject jsonObject = new JsonObject();
    // No network info is returned when the device has no Wi-Fi support
    jsonObject.addProperty("wifi", wifiInfo != null && wifiInfo.isConnected());
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "wifi".equals(key);
  }
}
