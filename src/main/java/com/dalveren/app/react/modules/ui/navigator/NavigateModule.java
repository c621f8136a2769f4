package com.dalveren.app.react.modules.ui.navigator;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavigateMessage;
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest;

/**
 * The React module of page navigation: the calls of the page whose React tag matches are handed,
 * on the UI thread, to the page's ReactNavigatorModule (app paths, web pages, external links and
 * multi-page pops), with their JSON parameters parsed.
 */
public class NavigateModule extends ReactBaseLifecycleModule<ReactNavigatorModule> {

    public static final String NAME = "GANavigator";

    public NavigateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void navigateAppPath(int reactTag, String pathData) {
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(reactTag)) {
                getHelper().routeToPath(pathData);
            }
        });
    }

    @ReactMethod
    public void navigateWebPage(int reactTag, String message) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && isMatchingReactTag(reactTag)) {
                getHelper().openWebPage(activity, WebRegister.GSON.fromJson(message, NavigateMessage.class));
            }
        });
    }

    /** Resolves 1 when an app opened the link, 0 when none could or the page is not on top. */
    @ReactMethod
    public void openExternalLink(int reactTag, String data, Promise promise) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && isMatchingReactTag(reactTag)) {
                promise.resolve(getHelper().openExternalLink(
                        WebRegister.GSON.fromJson(data, OpenExternalLinkRequest.class), activity));
            } else {
                promise.resolve(0);
            }
        });
    }

    /** Closes this page, handing popData on to the page below, which closes too while pops remain. */
    @ReactMethod
    public void popWithData(int reactTag, String popData) {
        UiThreadUtil.runOnUiThread(() -> {
            Activity activity = getCurrentActivity();
            if (activity != null && isMatchingReactTag(reactTag)) {
                // count is the number of pages to close, this one included
                getHelper().returnPopDataAndFinish(activity, WebRegister.GSON.fromJson(popData, PopData.class));
            }
        });
    }

    @Override
    public ReactNavigatorModule initHelper(ReactHost reactHost) {
        return new ReactNavigatorModule(reactHost);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
