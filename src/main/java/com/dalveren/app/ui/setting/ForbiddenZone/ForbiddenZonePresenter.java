/*
 * Presenter for the forbidden zone debug screen. It holds the stores, managers and navigators that
 * the screen's listeners and runnables reach through its public fields, and its inherited data
 * field is the view they cast and take the context from. It does nothing on start or stop. Its own
 * logic is limited to reading the feature flag preference and to updateConfigField. That method
 * builds a one-entry map under the key "default", writes it into a named field of the stored
 * setting config by reflection, and saves the config back.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.addon.coinanimation.CoinAnimationBase;
import com.dalveren.app.data.store.ActionUnreadStore;
import com.dalveren.app.data.store.CartStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.ForcedMeCacheStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.home.helper.HomeDeviceHelper;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.AppPathHelper;
import com.dalveren.app.util.FeatureToggleHolderV1;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.ActivityNavigatorHandler;

import java.util.HashMap;

public class ForbiddenZonePresenter extends ScreenPresenter<ForbiddenZoneView> {

    /**
     * Read and written by the device info and option listeners, for launch flags, tutorial state
     * and the option preference.
     */
    public final DataStore dataStore;

    public final SettingConfigStore settingConfigStore;

    /**
     * The network toggle listeners edit its preferences while holding a lock on this store.
     */
    public final ForbiddenZoneStore forbiddenZoneStore;

    public final AppPathHelper appPathHelper;

    public final ToolTipStore toolTipStore;

    public final FeatureToggleManager featureToggleManager;

    public final FeatureToggleHolderV1 featureToggleHolder;

    /**
     * The device info click listener clears it and reads it back.
     */
    public final DeviceStore deviceStore;

    public final ForcedMeCacheStore forcedMeCacheStore;

    public final ABTestManager abTestManager;

    public final NotiSoundConfigStore notiSoundConfigStore;

    public final CoinAnimationBase coinAnimation;

    public final HomeDeviceHelper homeDeviceHelper;

    public final ActivityNavigatorHandler navigatorHandler;

    public final CartStore cartStore;

    public final ActionUnreadStore cacheManager;

    /** The screen's navigator; the menu opens React pages through it. */
    public final Navigator reactNavigator;

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    public ForbiddenZonePresenter(DataStore dataStore, AppPathHelper appPathHelper, SettingConfigStore settingConfigStore, ForbiddenZoneStore forbiddenZoneStore, ToolTipStore toolTipStore, FeatureToggleManager featureToggleManager, FeatureToggleHolderV1 featureToggleHolderV1, DeviceStore deviceStore, ForcedMeCacheStore forcedMeCacheStore, ABTestManager aBTestManager, NotiSoundConfigStore notiSoundConfigStore, CoinAnimationBase coinAnimationBase, HomeDeviceHelper homeDeviceHelper, ActivityNavigatorHandler activityNavigatorHandler, CartStore cartStore, ActionUnreadStore actionUnreadStore, Navigator navigator) {
        this.dataStore = dataStore;
        this.settingConfigStore = settingConfigStore;
        this.forbiddenZoneStore = forbiddenZoneStore;
        this.appPathHelper = appPathHelper;
        this.toolTipStore = toolTipStore;
        this.featureToggleManager = featureToggleManager;
        this.featureToggleHolder = featureToggleHolderV1;
        this.deviceStore = deviceStore;
        this.forcedMeCacheStore = forcedMeCacheStore;
        this.abTestManager = aBTestManager;
        this.notiSoundConfigStore = notiSoundConfigStore;
        this.coinAnimation = coinAnimationBase;
        this.homeDeviceHelper = homeDeviceHelper;
        this.navigatorHandler = activityNavigatorHandler;
        this.cartStore = cartStore;
        this.cacheManager = actionUnreadStore;
        this.reactNavigator = navigator;
    }

    public boolean isFeatureFlagEnabled() {
        return this.dataStore.featureFlag.get();
    }

    /**
     * Writes the given value into the named field of the forbidden zone setting config via reflection.
     */
    public void updateConfigField(boolean z, String str) {
        HashMap hashMap;
        try {
            // These two fields take a percentage, not a flag: true gives {"default": 100} and
            // false gives {"default": 0}, while any other name gets {"default": true} or
            // {"default": false}.
            if (str.equals("isMallTabRN") || str.equals("isHomeTabRN2")) {
                hashMap = new HashMap();
                hashMap.put("default", Integer.valueOf(z ? 100 : 0));
            } else {
                hashMap = new HashMap();
                hashMap.put("default", Boolean.valueOf(z));
            }
            SettingConfig config = this.settingConfigStore.forbiddenZoneConfig.get();
            // getDeclaredField only finds fields declared by the config's own class. An unknown
            // name, an inaccessible field or a value of the wrong type throws before anything is
            // written back.
            config.getClass().getDeclaredField(str).set(config, hashMap);
            // The changed object is stored again before the store's cache is invalidated.
            this.settingConfigStore.forbiddenZoneConfig.set(config);
            this.settingConfigStore.invalidateCache();
        } catch (Exception e) {
            // Any failure, including a null config or a null name, is only printed, so the caller
            // gets no signal that the field was not set.
            e.printStackTrace();
        }
    }
}
