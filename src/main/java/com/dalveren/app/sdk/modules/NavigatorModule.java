/*
 * Implements the SDK navigator by turning a NavigationTarget into a screen launch. The push
 * overloads fill in an empty JSON object or default push options and all end in navigate, which
 * picks one route from the target: a native activity class, a web URL, a React module name or an
 * app path. Web and React routes each choose, through one feature toggle that defaults to off,
 * between the session's navigator handler and a direct launch; the app-path route uses the handler
 * injected through the constructor.
 */
package com.dalveren.app.sdk.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.application.MainApplication;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.app.web.protocol.NavigateMessage;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ui.navigator.NavigationTarget;
import com.dalveren.sdk.modules.ui.navigator.Navigator;
import com.dalveren.sdk.modules.ui.navigator.options.PopOptions;
import com.dalveren.sdk.modules.ui.navigator.options.PushOptions;

/**
 * NavigatorModule is responsible for handling navigation between activities
 */
public class NavigatorModule implements Navigator {

    /**
     * Request code for the launches in navigate that ask for a result: activity-class and web
     * intents, plus the toggled web route's navigation options.
     */
    private static final int REQUEST_CODE_PUSH = 1021;
    /**
     * Used only by the app-path route; web and React routes fetch a handler from the application
     * session instead.
     */
    public ActivityNavigatorHandler navigator;

    public NavigatorModule(ActivityNavigatorHandler navigator) {
        this.navigator = navigator;
    }

    @Override
    public void push(Activity context, NavigationTarget destination, JsonObject routeParamsJson,
        PushOptions options) {
        navigate(context, destination, routeParamsJson, options);
    }

    @Override
    public void push(Activity context, NavigationTarget destination, JsonObject extrasJson) {
        navigate(context, destination, extrasJson, PushOptions.defaultOptions());
    }

    @Override
    public void pop(Activity context, JsonObject extrasJson, PopOptions options) {

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void push(Activity context, NavigationTarget destination) {
        navigate(context, destination, new JsonObject(), PushOptions.defaultOptions());
    }

    /**
     * Checks the target fields in a fixed order and uses the first one set, so a target with both
     * an activity class and a web URL opens the activity; a target with none of the four set does
     * nothing.
     */
    public final void navigate(Activity activity, NavigationTarget destination, JsonObject routeParamsJson,
            PushOptions options) {
        // A positive skipCount consumes this call: it is decremented on the options object passed
        // in and nothing opens, so options with skipCount 2 swallow two navigations and the third
        // proceeds.
        if (options.skipCount >= 1) {
            options.skipCount -= 1;
        } else {
            if (destination.activityClass != null) {
                Intent intent = SdkUtilsKt.createPushIntent(activity, destination.activityClass, routeParamsJson);
                activity.startActivityForResult(intent, REQUEST_CODE_PUSH);
            } else if (!TextUtils.isEmpty(destination.webUrl)) {
                // Route params are mapped onto NavigateMessage with the shared Gson instance;
                // config is carried on as its string form, or null when absent.
                NavigateMessage navMsg = WebRegister.GSON.fromJson(routeParamsJson, NavigateMessage.class);
                String config = navMsg.getConfig() != null ? navMsg.getConfig().toString() : null;

                FeatureToggleManager toggleManager = MainApplication.get().appSession.getFeatureToggleManager();
                MainApplication.get().appSession.getConfigStore();
                ActivityNavigatorHandler startNav = MainApplication.get().appSession.navigator();
                // Toggle on: the page is described as a CommonWebPageMessage, serialized back to
                // JSON and launched through the session navigator at the path given by the web
                // URL.
                if (toggleManager.isEnabledWithDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420",
                        false)) {
                    CommonWebPageMessage commonWebPageMsg = CommonWebPageMessage.with(0);
                    commonWebPageMsg.setNavBar(navMsg.getNavbarStr());
                    commonWebPageMsg.setConfig(config);
                    commonWebPageMsg.setTabsStr(navMsg.getTabsStr());
                    commonWebPageMsg.setTabRightButtonStr(navMsg.getTabRightButtonStr());
                    commonWebPageMsg.setPageType(navMsg.getPageType());
                    commonWebPageMsg.setPopUpForBackButtonStr(navMsg.getPopUpForBackButtonStr());
                    Destination destination2 = Destination.fromPath(destination.webUrl);
                    JsonObject json2 = WebRegister.GSON.toJsonTree(commonWebPageMsg).getAsJsonObject();
                    NavigationOptions.Builder optionBuilder = NavigationOptions.builder();
                    optionBuilder.requestCode = REQUEST_CODE_PUSH;
                    startNav.launch(activity, destination2, json2, optionBuilder.build());
                } else {
                    // Toggle off: WebPageActivity_ is started directly, with each NavigateMessage
                    // field copied into a named intent extra alongside the URL.
                    Intent intent = new Intent(activity, WebPageActivity_.class);
                    intent.putExtra("navbar", navMsg.getNavbarStr());
                    intent.putExtra("url", destination.webUrl);
                    intent.putExtra("config", config);
                    intent.putExtra("tabsStr", navMsg.getTabsStr());
                    intent.putExtra("tabRightButtonStr", navMsg.getTabRightButtonStr());
                    intent.putExtra("pageType", navMsg.getPageType());
                    intent.putExtra("popUpForBackButton", navMsg.getPopUpForBackButtonStr());
                    if (activity instanceof Activity) {
                        activity.startActivityForResult(intent, REQUEST_CODE_PUSH, null);
                    } else {
                        activity.startActivity(intent, null);
                    }
                }
            } else if (!TextUtils.isEmpty(destination.reactModule)) {
                // enterType defaults to 0 when the params lack it, and it also picks the
                // transition applied after a toggled launch.
                int enterType = 0;
                if (routeParamsJson.has("enterType")) {
                    enterType = routeParamsJson.get("enterType").getAsInt();
                }
                String propsString;
                // An explicit propsString wins; otherwise the whole route params object is
                // serialized, so {"id":5} becomes the props string {"id":5}.
                if (routeParamsJson.has("propsString")) {
                    propsString = routeParamsJson.get("propsString").getAsString();
                } else {
                    propsString = routeParamsJson.toString();
                }
                FeatureToggleManager toggleManager = MainApplication.get().appSession.getFeatureToggleManager();
                MainApplication.get().appSession.getConfigStore();
                ActivityNavigatorHandler startNav = MainApplication.get().appSession.navigator();
                if (toggleManager.isEnabledWithDefault("9f15dc5caedbdc87fb18d839a74bc7684aa971a771312c134fa7734dd4f34420",
                        false)) {
                    JsonObject data;
                    // Props that are not valid JSON object text fall back to an empty object
                    // instead of aborting the launch.
                    try {
                        data = WebRegister.GSON.fromJson(propsString, JsonObject.class);
                    } catch (Exception e) {
                        data = new JsonObject();
                    }
                    String module = destination.reactModule;
                    JsonObject props = new JsonObject();
                    props.addProperty("propsEvent", "");
                    props.addProperty("indicator", 0);
                    NavigationOptions.Builder builder = NavigationOptions.builder();
                    builder.extras = props;
                    // Only enterType 3 changes the animation, setting it to 6; every other value
                    // keeps the builder's default.
                    if (enterType == 3) {
                        builder.animation = 6;
                    }
                    // React screens are addressed by path, so module Home resolves to rn/Home.
                    Destination destination2 = Destination.fromPath("rn/" + module);
                    startNav.launch(activity, destination2, data, builder.build());
                    AppUtils.overridePendingTransitionByType(activity, enterType);
                } else {
                    // Toggle off: the props string is wrapped in PushData and handed to the app's
                    // React push helper with the module name and enterType.
                    PushData pushData = new PushData(propsString);
                    AppUtils.startPushReactActivity(activity, destination.reactModule, pushData, "",
                            0, enterType, false);
                }
            } else if (!TextUtils.isEmpty(destination.appPath)) {
                // App paths go through the injected navigator's replace call rather than a push,
                // with the route params passed unchanged.
                navigator.replace(activity, Destination.fromPath(destination.appPath), routeParamsJson);
            }
        }
    }
}
