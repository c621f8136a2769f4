/*
 * Answers the "clientIp" key with the device's Wi-Fi address, read from WifiManager's current
 * connection info. If that info is null, the returned object is empty.
 */
package com.dalveren.app.react.modules.app.data;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.application.MainApplication;

public class ClientIpBridge implements DataBridgeReader {
  @Override
  public JsonObject readJson(String param) {
    Context applicationContext = MainApplication.get().getApplicationContext();
    WifiManager wifiManager = (WifiManager) applicationContext
        .getSystemService(Context.WIFI_SERVICE);

    JsonObject jsonObject = new JsonObject();
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    if (wifiInfo != null) {
      jsonObject.addProperty("clientIp", Formatter.formatIpAddress(wifiInfo.getIpAddress()));
    }
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "clientIp".equals(key);
  }
}
