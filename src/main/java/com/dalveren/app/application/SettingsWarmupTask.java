/*
 * Task body for the thread pool that loads the settings config and records two feature-toggle keys
 * built from the current user id.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.threadpool.TaskBody;

public class SettingsWarmupTask implements TaskBody<Object> {

    public final ShopeeApplication appComponent;

    public SettingsWarmupTask(ShopeeApplication applicationComponent) {
        this.appComponent = applicationComponent;
    }

    @Override
    public Object onDoTask() {
        SettingConfigStore.getInstance().getConfig();
        // With 0L passed to get(), an unset id gives the keys "feature_toggles_0" and
        // "feature_toggles_v2_0".
        long userId = (Long) UserDataStore.getInstance().userId().get(0L);
        ShopeeApplication.recordFeatureToggles("feature_toggles_" + userId);
        ShopeeApplication.recordFeatureToggles("feature_toggles_v2_" + userId);
        return null;
    }
}
