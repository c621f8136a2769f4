/*
 * File callback that parses the delivered JSON into the whitelist map type of
 * DeeplinkWhitelistStore and, when parsing yields a map, stores it on the owner and records the
 * current time in seconds as its timestamp.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.manager.file.JsonFileCallback;
import com.dalveren.app.web.WebRegister;

import java.util.Map;

import org.json.JSONObject;

public final class ConfigSyncHandler extends JsonFileCallback {

  public final DeeplinkWhitelistStore owner;

  public ConfigSyncHandler(DeeplinkWhitelistStore owner) {
    this.owner = owner;
  }

  @Override
  public void onJSonObject(JSONObject redirectWhitelist) {
    Map whitelist = (Map) WebRegister.GSON.fromJson(redirectWhitelist.toString(),
        DeeplinkWhitelistStore.whitelistType.getType());
    // A null parse result leaves both the whitelist and its timestamp untouched; otherwise the
    // whitelist is written first.
    if (whitelist != null) {
      this.owner.whitelistPref.setValue(owner,
          DeeplinkWhitelistStore.properties[1], whitelist);
      this.owner.timestampPref.setIntValue(owner,
          DeeplinkWhitelistStore.properties[0], TimeHelper.currentTimeSeconds());
    }

  }
}
