/*
 * Answers the "featureToggle" key with each v1 toggle as a name-to-value property. Every read
 * first builds an IllegalStateException and passes it to both the error logger and the non-fatal
 * exception reporter without throwing it, so callers still get data.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.application.MainApplication;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.FeatureToggleHolderV1;

import java.util.List;

/**
 * Deprecated feature toggle v1 bridge.
 */
public class FeatureToggleBridge implements DataBridgeReader {

  public FeatureToggleHolderV1 featureToggleStore;

  public FeatureToggleBridge(FeatureToggleHolderV1 featureToggleStore) {
    this.featureToggleStore = featureToggleStore;
  }

  @Override
  public JsonObject readJson(String param) {
    IllegalStateException e = new IllegalStateException(
        "Feature toggle v1 bridge is deprecated and shouldn't be used. " +
        "Please take a screenshot and inform the developer @dev.contact@mail.example");
    MainApplication.get().appComponent.errorLogger().e(e, "");
    ApmManager.getNonFatalManager().reportException(e);

    JsonObject jsonObject = new JsonObject();

    List<FeatureToggle> features = this.featureToggleStore.featureToggles;
    // When AppUtils reports the list empty, the object goes back with no properties.
    if (AppUtils.isListEmpty(features)) {
      return jsonObject;
    }

    for (FeatureToggle item : features) {
      // addProperty replaces an existing name, so if two toggles share a name the later one in the
      // list wins.
      jsonObject.addProperty(item.name, item.toggle);
    }

    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "featureToggle".equals(key);
  }
}
