/*
 * Bridge handler for "navigateAppRL": it opens an app route from a web page and passes back
 * results of the screens it started. Only request codes 1021 and 100 are handled. Results carrying
 * navigator extras are left alone. All others go to the application navigator, and for 1021 the
 * returned data is also given to the web view as pop data.
 */
package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.webview.WebPageContainer;
import com.dalveren.app.util.AppPathHelper;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.dalveren.app.web.protocol.NavigateAppRL;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.navigator.interfaces.ResultListener2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.modules.ui.navigator.options.AnimationOptions;

public class NavigateModule2 extends BaseBridgeModule {

    public AppPathHelper navigationHelper;

    public NavigateModule2(Context context) {
        super(context);

        // super has already set component, so the second injection can use it.
        component.injectNavigateModule2(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != 1021 && requestCode != 100) return;

        boolean hasSdkExtraData = false;
        try {
            Parcelable naviPathParcel = null;
            if (null != data) {
                naviPathParcel = data.getParcelableExtra("NAVIGATION_PATH_INTENT_KEY");
            }

            Parcelable animationParcel = null;
            if (null != data) {
                animationParcel = data.getParcelableExtra("ANIMATION_INTENT_KEY");
            }

            // If either extra is a NavigationPath or AnimationOptions, the method returns without
            // forwarding. A failure while reading extras is logged and counts as no such data.
            if (naviPathParcel instanceof NavigationPath) {
                hasSdkExtraData = true;
            } else if (animationParcel instanceof AnimationOptions) {
                hasSdkExtraData = true;
            }
        } catch (Throwable e) {
            Logger2.d(e);
        }

        if (hasSdkExtraData) {
            return;
        }

        // Forwarded with code 1021 even when the result came in as 100, so the navigator handles
        // both the same way.
        ShopeeApplication.get().appComponent.navigator().onActivityResult(activity, 1021, resultCode, data);

        if (requestCode != 1021) {
            return;
        }

        // Activities that implement ResultListener2 are skipped here. For the rest, "popData" is
        // used first, then "PUSH_DATA_KEY", then JsonConfig.emptyJson. With null data the web view
        // is not touched.
        if (!(activity instanceof ResultListener2)) {
            if (null != data) {
                String popData = data.getStringExtra("popData");
                if (null != popData) {
                    if (webView != null)
                        webView.setPopData(popData);
                } else {
                    if (webView != null)
                        webView.setPopData(data.hasExtra("PUSH_DATA_KEY") ? data.getStringExtra("PUSH_DATA_KEY") : JsonConfig.emptyJson);
                }
            }


        }
    }

    @Override
    public void onBridgeCalled(Object message) {
        if (activity != null) {
            // A payload of another type throws ClassCastException, which the base listener turns
            // into a -1 failure reply.
            NavigateAppRL data = (NavigateAppRL) message;

            JsonObject params = data.getParams();

            if (params != null && activity instanceof WebPageContainer) {
                try {
                    // Only "__anim__" equal to 3 turns animation on. A missing key or a
                    // non-numeric value throws, is ignored, and navigation still goes ahead.
                    int anim = params.get("__anim__").getAsInt();
                    if (anim == 3) {
                        WebPageContainer webPageContainer = (WebPageContainer) activity;
                        webPageContainer.setAnimationEnabled(true);
                    }
                } catch (Exception e) {

                }
            }
            // Nothing happens at all while activity is null.
            navigationHelper.navigate(data.getAppRL(), params, false);
        }

    }

    @Override
    public String getHandlerName() {
        return "navigateAppRL";
    }

    @Override
    public void onDestroy() {

    }
}
