package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.data.store.theme.ActionBarTheme;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.util.EventBus;

/**
 * The home action bar's campaign theme as React pages read it, for example
 * {"standardBgUrl": "https://...", "secondaryBgUrl": "", "color": "white", "themeType": 1}.
 */
public class CampaignNavBarThemeBridge implements DataBridgeReader {
  public final ThemeStore themeStore;
  public final EventBus eventBus;

  public CampaignNavBarThemeBridge(ThemeStore themeStore, EventBus eventBus) {
    this.themeStore = themeStore;
    this.eventBus = eventBus;
  }

  /** param is ignored; the theme is read from the store at call time. */
  @Override
  public JsonObject readJson(String param) {
    ActionBarTheme theme = themeStore.getActionBarTheme();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("standardBgUrl", theme.getFullStandardBgUrl());
    jsonObject.addProperty("secondaryBgUrl", theme.getSecondaryBgUrl());
    jsonObject.addProperty("color", theme.getColor());
    jsonObject.addProperty("themeType", theme.getThemeType());
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "campaignNavBarTheme".equals(key);
  }
}
