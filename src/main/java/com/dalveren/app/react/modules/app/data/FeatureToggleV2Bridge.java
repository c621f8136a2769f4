/*
 * Answers the "featureTogglev2" key with the toggle manager's list as name-to-toggle properties.
 * It returns an empty object when AppUtils reports the list empty, and it does no error reporting.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.FeatureToggleManager;

import java.util.List;

public class FeatureToggleV2Bridge implements DataBridgeReader {

  public FeatureToggleManager featureToggleStore;

  public FeatureToggleV2Bridge(FeatureToggleManager featureToggleStore) {
    this.featureToggleStore = featureToggleStore;
  }

  @Override
  public JsonObject readJson(String param) {
    JsonObject jsonObject = new JsonObject();

    List<FeatureToggle> features = this.featureToggleStore.featureToggles;
    if (AppUtils.isListEmpty(features)) {
      return jsonObject;
    }

    for (FeatureToggle item : features) {
      // A repeated name overwrites the earlier entry, so the last toggle with that name in the
      // list wins.
      jsonObject.addProperty(item.name, item.toggle);
    }

    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "featureTogglev2".equals(key);
  }
}
