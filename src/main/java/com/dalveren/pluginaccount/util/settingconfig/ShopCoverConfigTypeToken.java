package com.dalveren.pluginaccount.util.settingconfig;

import com.dalveren.pluginaccount.data.store.MediaSizeConfig;
import com.google.gson.reflect.TypeToken;

/**
 * The type of the shop cover's media size setting, for Gson.
 */
public final class ShopCoverConfigTypeToken extends TypeToken<MediaSizeConfig> {
}
