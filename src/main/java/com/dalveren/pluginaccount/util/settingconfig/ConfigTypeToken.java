package com.dalveren.pluginaccount.util.settingconfig;

import com.google.gson.reflect.TypeToken;

/**
 * The type of a whole-number setting (e.g. the nickname's maximum length), for Gson.
 */
public final class ConfigTypeToken extends TypeToken<Integer> {
}
