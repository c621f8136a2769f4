/*
 * A React Native module named "GAProgress" exposes showLoading and hideLoading to JavaScript. Each
 * call moves to the UI thread, checks the tag with isMatchingReactTag and checks that a current
 * Activity exists. If both checks pass, it drives the ProgressControllerImpl held in the
 * ProgressHelper that initHelper builds for the activity, then resolves the promise with a JSON
 * success result. Otherwise it rejects the promise with E_PROGRESS_UNAVAILABLE.
 */
package com.dalveren.addon.progress.bridge.react;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.progress.ProgressController;
import com.dalveren.addon.progress.impl.ProgressControllerFactoryImpl;
import com.dalveren.addon.progress.impl.ProgressControllerImpl;
import com.dalveren.addon.progress.proto.legacy.LegacyShowLoadingRequest;
import com.dalveren.addon.progress.proto.legacy.ProgressResult;
import com.dalveren.navigator.GsonProvider;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;

import java.util.Objects;

@ReactModule(name = RNProgressModule.NAME)
public class RNProgressModule extends ReactBaseModule<ProgressHelper> {

    public static final String NAME = "GAProgress";
    private final ProgressController.Factory mFactory;

    public RNProgressModule(ReactApplicationContext reactContext,
            ProgressController.Factory factory) {
        super(reactContext);
        mFactory = factory;
    }

    @ReactMethod
    public void showLoading(final int reactTag, String data, final Promise pendingPromise) {

        // The data string is parsed on the calling thread, before the UI hop. Malformed JSON makes
        // Gson throw here, and the promise is then neither resolved nor rejected.
        LegacyShowLoadingRequest request = JsonUtils.gson
                .fromJson(data, LegacyShowLoadingRequest.class);

        // The overlay touches views, so all the work is posted to the UI thread and the promise is
        // settled from there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The controller is cast to ProgressControllerImpl, so any other
                // ProgressController implementation would throw a ClassCastException.
                if (isMatchingReactTag(reactTag) && getCurrentActivity() != null) {
                    ((ProgressControllerImpl) getHelper().controller).show(request);

                    ProgressResult result = ProgressResult.success();
                    // The promise resolves with the result serialised to a JSON string, not with a
                    // map.
                    pendingPromise.resolve(GsonProvider.GSON.toJson(result));
                } else {
                    pendingPromise.reject("E_PROGRESS_UNAVAILABLE", "No matching view or activity");
                }
            }
        });
    }

    @ReactMethod
    public void hideLoading(final int reactTag, final Promise pendingPromise) {

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isMatchingReactTag(reactTag) && getCurrentActivity() != null) {
                    ((ProgressControllerImpl) getHelper().controller).hide();

                    ProgressResult result = ProgressResult.success();
                    pendingPromise.resolve(GsonProvider.GSON.toJson(result));
                } else {
                    pendingPromise.reject("E_PROGRESS_UNAVAILABLE", "No matching view or activity");
                }
            }
        });
    }

    /**
     * Builds a fresh ProgressControllerImpl for the holder's Activity and wraps it in the helper
     * that the show and hide calls use.
     */
    @Override
    public ProgressHelper initHelper(ActivityHolder holder) {
        Activity activity = holder.getContext();
        // The cast makes a factory of any other class throw a ClassCastException, and a null
        // factory throws a NullPointerException. The controller below is built directly from the
        // activity.
        Objects.requireNonNull((ProgressControllerFactoryImpl) mFactory);
        ProgressControllerImpl controller = new ProgressControllerImpl(activity);
        return new ProgressHelper(controller);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
