package com.dalveren.commonbase.data.store;

import com.google.gson.reflect.TypeToken;

/**
 * The app's remote settings as the plugins read them (registered with ServiceRouter): the value
 * of one setting key, parsed as the given type, or the default when it is absent.
 */
public interface ConfigStore {
    <T> T getConfig(TypeToken<T> typeToken, String key, T defaultValue);
}
