/*
 * Reads typed account settings from the shared config store that AccountFeatureProvider exposes.
 * Each getter passes a Gson TypeToken subclass, a key and a default, so the store can rebuild the
 * generic type despite erasure. A null result is replaced by the default.
 */
package com.dalveren.pluginaccount.util.settingconfig;

import com.dalveren.commonbase.data.store.ConfigStore;
import com.dalveren.pluginaccount.AccountFeatureProvider;
import com.dalveren.pluginaccount.data.store.MediaSizeConfig;

import java.util.List;

public final class SettingConfigs {
    public static final SettingConfigs INSTANCE = new SettingConfigs();

    /**
     * Resolved once, when the class initializes, so AccountFeatureProvider's instance and main
     * component must already exist before SettingConfigs is first touched.
     */
    public static final ConfigStore mainStore =
            AccountFeatureProvider.Companion
                    .getInstance()
                    .getMainComponent()
                    .getCommonDataStore();

    public final MediaSizeConfig getAvatarConfig() {
        MediaSizeConfig defaultConfig = MediaSizeConfig.DEFAULT;
        Object config =
                mainStore.getConfig(new AvatarConfigTypeToken(), "avatarConfig", defaultConfig);
        // Guards against a null result even though the default was already passed, so callers
        // never get null.
        return (MediaSizeConfig) (config != null ? config : defaultConfig);
    }

    public final MediaSizeConfig getShopCoverConfig() {
        MediaSizeConfig defaultAlt = MediaSizeConfig.DEFAULT_ALT;
        Object config =
                mainStore.getConfig(new ShopCoverConfigTypeToken(), "shopCoverConfig", defaultAlt);
        // The shop cover falls back to DEFAULT_ALT, not to the DEFAULT the avatar uses.
        return (MediaSizeConfig) (config != null ? config : defaultAlt);
    }

    /**
     * A string list setting (such as "supportedLanguage") from the main config store, or
     * defaultValue when the store has none.
     */
    public static List<? extends String> getConfig(String key, List<String> defaultValue) {
        return mainStore.getConfig(new StringListTypeToken(), key, defaultValue);
    }
}
