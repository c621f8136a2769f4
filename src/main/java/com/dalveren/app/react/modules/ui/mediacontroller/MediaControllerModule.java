package com.dalveren.app.react.modules.ui.mediacontroller;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.react.util.image.MediaControllerActivity;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;

/**
 * Lets a React page crop or edit an image and pick or record a video: each call opens
 * MediaControllerActivity with its action and request (JSON), and the page's promise resolves
 * with the activity's answer as {"error": code, "errorMessage": ..., "data": ...}, error 0 on
 * success.
 */
@ReactModule(name = MediaControllerModule.NAME)
public class MediaControllerModule extends ReactBaseActivityResultModule<MediaControllerModule.Helper> {

    public static final String NAME = "GAMediaController";
    public static final int REQUEST_CODE = 3301;

    /** The page's call in flight; a newer call replaces it. */
    public static class Helper extends BaseHelper {
        public Promise pendingPromise;
    }

    public MediaControllerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Helper initHelper(ActivityHolder activityHolder) {
        return new Helper();
    }

    @ReactMethod
    public void cropImage(int reactTag, String params, Promise promise) {
        start(reactTag, "CROP_IMAGE", params, promise);
    }

    @ReactMethod
    public void editImage(int reactTag, String params, Promise promise) {
        start(reactTag, "EDIT_IMAGE", params, promise);
    }

    @ReactMethod
    public void getVideo(int reactTag, String params, Promise promise) {
        start(reactTag, "GET_VIDEO", params, promise);
    }

    private void start(int reactTag, String action, String params, Promise promise) {
        Activity activity = getCurrentActivity();
        Helper helper = getHelper();
        if (activity == null || helper == null || !isMatchingReactTag(reactTag)) {
            JsonObject result = new JsonObject();
            result.addProperty("error", 1);
            result.addProperty("errorMessage", "Screen is not on top");
            promise.resolve(result.toString());
            return;
        }
        helper.pendingPromise = promise;
        Intent intent = new Intent(activity, MediaControllerActivity.class);
        intent.setAction(action);
        intent.putExtra("requestJson", params);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Helper helper = getHelper(false);
        Promise promise = helper == null ? null : helper.pendingPromise;
        if (promise == null) {
            return;
        }
        helper.pendingPromise = null;
        JsonObject result = new JsonObject();
        if (data == null) {
            result.addProperty("error", 1);
            result.addProperty("errorMessage", "Operation cancelled by user");
        } else {
            result.addProperty("error", data.getIntExtra("EXTRA_ERROR_CODE", 1));
            result.addProperty("errorMessage", data.getStringExtra("EXTRA_ERROR_MESSAGE"));
            String json = data.getStringExtra("EXTRA_DATA");
            if (json != null) {
                result.add("data", JsonParser.parseString(json));
            }
        }
        promise.resolve(result.toString());
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
