/*
 * Carries out navigation requests from React pages: routing to in-app paths, opening external
 * links, launching the web page activity, and unwinding stacks of pages by a pop count. Its
 * dependencies are Dagger Lazy providers, so each is created on its first get(). Multi-page pops
 * work by chaining results: a page finishes with a decremented count in its result, and the page
 * beneath reads it in handlePopData and finishes in turn until the count reaches zero.
 */
package com.dalveren.app.react.modules.ui.navigator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleHelper;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.util.ChatToastHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.RedirectHandler;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.NavigateMessage;
import com.dalveren.app.web.protocol.PathData;
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest;

import javax.inject.Inject;

public class ReactNavigatorModule extends ReactBaseLifecycleHelper {
    @Inject
    public dagger.Lazy<ChatToastHelper> routeMapProvider;
    @Inject
    public dagger.Lazy<Navigator> navigatorProvider;
    @Inject
    public dagger.Lazy<Navigator> backupNavigatorProvider;
    @Inject
    public dagger.Lazy<RedirectHandler> redirectManagerProvider;

    /**
     * The module registry is asked to inject this instance at construction, before any method
     * reads the Lazy fields.
     */
    public ReactNavigatorModule(ReactHost reactHost) {
        reactHost.getModuleRegistry()
                .injectNavigatorModule(this);
    }

    /**
     * Decrements the count before serializing it, so each finished page uses up one pop, and it
     * changes the passed PopData. E.g. a page that receives a count of 2 sends back 1, the page
     * below receives 1 and sends back 0, and the page after that keeps its place.
     */
    public final void returnPopDataAndFinish(Activity activity, PopData popData) {
        Intent intent = new Intent();
        popData.setCount(popData.getCount() - 1);
        intent.putExtra("popData", WebRegister.GSON.toJson(popData));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public void routeToPath(String pathDataStr) {
        Object pathDataObj = WebRegister.GSON.fromJson(pathDataStr, PathData.class);
        // Primitives.wrap leaves a non-primitive class unchanged, so this is a plain checked cast
        // to PathData.
        PathData pathData = (PathData) com.google.gson.internal.Primitives.wrap(PathData.class).cast(pathDataObj);
        String path = pathData.getPath();

        // Only the part before the first '?' is looked up in pathMap, but the full path with its
        // query is what gets navigated; paths not in the map are dropped silently.
        String key = path;
        if (path.contains("?")) {
            key = path.substring(0, path.indexOf("?"));
        }

        if (routeMapProvider.get().pathMap.containsKey(key)) {
            navigatorProvider.get().navigate(path);
        }
    }

    /**
     * Returns 1 once an activity was started, and 0 for a null URL or when no activity handles the
     * intent; other exceptions propagate to the caller.
     */
    public int openExternalLink(OpenExternalLinkRequest data, Activity activity) {
        try {
            if (data.getUrl() == null) {
                return 0;
            }

            Uri url = Uri.parse(data.getUrl());

            // The in-app browser is used only when the flag is set and the URL starts with http,
            // which also covers https; otherwise a plain ACTION_VIEW intent is started.
            if (data.isUseInAppBrowser() && data.getUrl().startsWith("http")) {
                // Build a Custom Tabs view intent
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // These extras follow the Custom Tabs keys; title visibility 1 shows the page
                // title and 0 hides it.
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY",
                        data.isShowInAppBrowserTitle() ? 1 : 0);
                // A fresh intent never has the session extra, so a null-binder session bundle is
                // always added here, which marks the intent as a Custom Tab for the browser.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(bundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.putExtras(new Bundle());
                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                intent.setData(url);
                ContextCompat.startActivity(activity, intent, null);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                activity.startActivity(intent);
            }

            // The current page closes only after a start succeeded, since an
            // ActivityNotFoundException skips this step.
            if (data.isPopSelf()) {
                activity.finish();
            }

            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }

    /**
     * Starts the web page activity for a result with request code 100; config is added only when
     * present and non-empty, while the other extras are put even when null.
     */
    public final void openWebPage(Activity activity, NavigateMessage nm) {
        // Config data
        String config = null;
        if (nm.getConfig() != null) {
            config = nm.getConfig().toString();
        }

        // Start WebPageActivity
        Intent intent = new Intent(activity, WebPageActivity_.class);
        intent.putExtra("navbar", nm.getNavbarStr());
        intent.putExtra("url", nm.getUrl());
        intent.putExtra("isPresentModel", nm.isPresentModal());
        intent.putExtra("tabsStr", nm.getTabsStr());
        intent.putExtra("tabRightButtonStr", nm.getTabRightButtonStr());
        intent.putExtra("popUpForBackButton", nm.getPopUpForBackButtonStr());
        intent.putExtra("preloadKey", nm.getPreloadKey());

        if (!TextUtils.isEmpty(config)) {
            intent.putExtra("config", config);
        }

        activity.startActivityForResult(intent, 100, null);
    }

    /**
     * Returns null when this page has closed itself to pass the pop on, otherwise the parsed
     * PopData, which is null when the extra is absent, for the caller to act on.
     */
    public PopData handlePopData(Activity activity, Intent intent) {
        PopData pd = WebRegister.GSON.fromJson(intent.getStringExtra("popData"), PopData.class);

        // While pops remain, pass the decremented count back and close this page
        if (pd != null && pd.getCount() > 0) {
            returnPopDataAndFinish(activity, pd);
            return null;
        }
        return pd;
    }

    /* Either forwards the remaining pop count as result or opens the intent in place of this page */
    public void finishWithPopCount(Activity activity, Intent intent, int popCount) {
        // The count includes this page, so it is decremented first; e.g. popCount 3 leaves 2,
        // passed up with result code 13397, while popCount 1 leaves 0 and the intent is started
        // with FLAG_ACTIVITY_FORWARD_RESULT, so the new page returns its result to whoever awaited
        // this one.
        popCount = popCount - 1;
        if (popCount > 0) {
            intent.putExtra("pop_count", popCount);
            activity.setResult(13397, intent);
        } else {
            // setFlags replaces every flag already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }

        // Both branches finish this page; transitions are zeroed so the swap shows no animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
