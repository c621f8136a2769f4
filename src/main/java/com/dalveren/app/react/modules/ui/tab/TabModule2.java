package com.dalveren.app.react.modules.ui.tab;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule;
import com.dalveren.react.sdk.bridge.modules.ui.tab.BaseTabHelper;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

/**
 * The React module of the home tabs: each call of the page whose React tag matches is handed, on
 * the UI thread, to the page's TabModule with the JSON request parsed; the answer goes back through
 * the promise. Another page's call gets an error (dimActionBar: status 1).
 */
public class TabModule2 extends ReactBaseLifecycleModule<BaseTabHelper> {

    public static final String NAME = "GATabModule";

    public TabModule2(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void dimActionBar(int reactTag, int tabName, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().dimActionBar(getCurrentActivity(), tabName,
                        JsonConfig.gson.fromJson(params, DimActionBarRequest.class), new PromiseResolver<>(promise));
            } else {
                // Status 1: the change was not applied.
                promise.resolve(JsonConfig.gson.toJson(SimpleResponse.with(1)));
            }
        });
    }

    @ReactMethod
    public void showAnimationInTab(int reactTag, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().showAnimationInTab(getCurrentActivity(), new PromiseResolver<>(promise));
            } else {
                promise.resolve(JsonConfig.gson.toJson(DataResponse.error("Screen is not on top")));
            }
        });
    }

    @ReactMethod
    public void showHideHomeTabBar(int reactTag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().showHideHomeTabBar(getCurrentActivity(),
                        JsonConfig.gson.fromJson(params, ShowHideHomeTabBarRequest.class), new PromiseResolver<>(promise));
            } else {
                promise.resolve(JsonConfig.gson.toJson(DataResponse.error("Screen is not on top")));
            }
        });
    }

    @ReactMethod
    public void switchTabIcon(int reactTag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().switchTabIcon(getCurrentActivity(),
                        JsonConfig.gson.fromJson(params, SwitchTabIconRequest.class), new PromiseResolver<>(promise));
            } else {
                promise.resolve(JsonConfig.gson.toJson(DataResponse.error("Screen is not on top")));
            }
        });
    }

    @Override
    public BaseTabHelper initHelper(ActivityHolder activityHolder) {
        return new TabModule();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
