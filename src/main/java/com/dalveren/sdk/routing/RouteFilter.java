/*
 * Decides whether a navigation should be stopped by asking each interceptor in NavigatorRegistry
 * in turn, and keeps a static set of page names filled once when the class loads.
 */
package com.dalveren.sdk.routing;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.ui.navigator.NavigatorRegistry;
import com.dalveren.sdk.modules.ui.navigator.interceptor.NavigatorInterceptor;

import java.util.HashSet;
import java.util.Set;

public class RouteFilter {

    /**
     * Public, mutable and shared by all callers; filled only by the static block below, and being
     * a HashSet it ignores repeated names and keeps no order.
     */
    public static final Set<String> INTERCEPTED_PAGES = new HashSet<>();

    static {
        INTERCEPTED_PAGES.add("ShopeeLiveStreamingPush");
        INTERCEPTED_PAGES.add("ShopeeLiveStreamingShow");
        INTERCEPTED_PAGES.add("ShopeeLiveStreamingReplay");
        INTERCEPTED_PAGES.add("ShopeeFeedsEditPage");
        INTERCEPTED_PAGES.add("ShopeeFeedsCreatePost");

        INTERCEPTED_PAGES.add("ShopeeLiveQuiz");

        INTERCEPTED_PAGES.add("ShopeeARCatchGame");

        INTERCEPTED_PAGES.add("ShopeeFeedsStoryUserFlow");
        INTERCEPTED_PAGES.add("ShopeeFeedsCreateStory");

        INTERCEPTED_PAGES.add("FeedsYoutubePreview");
    }

    /**
     * Returns true as soon as any registered interceptor returns false, skipping the rest; returns
     * false when every interceptor returns true or when none are registered.
     */
    public boolean shouldIntercept(Activity context, final String name, JsonObject extras) {
        for (NavigatorInterceptor interceptor : NavigatorRegistry.interceptors) {
            if (!interceptor.intercept(context, name, extras)) {
                return true;
            }
        }
        return false;
    }
}
