package com.dalveren.app.react.modules.ui.materialdialog;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseLifecycleModule;
import com.dalveren.react.sdk.bridge.modules.ui.dialog.DialogHelper;
import com.dalveren.react.sdk.bridge.protocol.PopupData;
import com.dalveren.react.sdk.bridge.protocol.PopupResponse;

/**
 * The React module of popups: a popup asked for by the page whose React tag matches is shown, on
 * the UI thread, by the page's MaterialDialogModule2, which answers once it is closed.
 */
public class MaterialDialogModule extends ReactBaseLifecycleModule<DialogHelper> {

    public static final String NAME = "GAMaterialDialog";

    public MaterialDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showPopup(int reactTag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && isMatchingReactTag(reactTag)) {
                getHelper().showPopup(activity, getReactApplicationContext(), reactTag,
                        JsonConfig.gson.fromJson(params, PopupData.class), new PromiseResolver<>(promise));
            } else {
                new PromiseResolver<PopupResponse>(promise).resolve(new PopupResponse.Builder().action(0).build());
            }
        });
    }

    @Override
    public DialogHelper initHelper(ActivityHolder activityHolder) {
        return new MaterialDialogModule2();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
