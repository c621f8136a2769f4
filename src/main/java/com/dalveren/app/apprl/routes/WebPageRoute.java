/*
 * Catch-all route that turns any path into a web page intent built from the parsed URL. When
 * params carry "__web_page_type__", they are decoded as CommonWebPageMessage, and the page type
 * picks one of three web activities, each with its own set of extras. Otherwise a plain
 * WebPageActivity_ intent gets the URL and a navbar string. Both onNavigate and launch build the
 * intent with createIntent and start it through ActivityNavigator, and the route reports itself as
 * single-top.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.ActivityNavigator;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.CommonWebPageMessage;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.app.web2.WebPageActivity2_;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;

import java.lang.reflect.Type;

public class WebPageRoute extends ActivityRoute {

    @Override
    public void onNavigate(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean internal, boolean animation) {
        // Uses the default options only for their animation value, since onNavigate receives no
        // options of its own.
        NavigationOptions options = NavigationOptions.defaults();
        ActivityNavigator.startActivity(activity, createIntent(activity, parsedRoute, params, internal), options.animation, animation);
    }

    @Override
    public void launch(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean internal, boolean animation, NavigationOptions options) {
        // Only the animation value of the given options is passed on; other option fields are not
        // read here.
        ActivityNavigator.startActivity(activity, createIntent(activity, parsedRoute, params, internal), options.animation, animation);
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return WebPageActivity_.class;
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal) {
        // Only the presence of the key is checked here; the numeric page type itself is read from
        // the decoded message.
        if (params.has("__web_page_type__")) {
            Object decoded = WebRegister.GSON.fromJson(params, (Type) CommonWebPageMessage.class);
            // Primitives.wrap leaves a non-primitive class unchanged, so this line is a checked
            // cast of the decoded object to CommonWebPageMessage.
            CommonWebPageMessage message = (CommonWebPageMessage) com.google.gson.internal.Primitives.wrap(CommonWebPageMessage.class)
                    .cast(decoded);
            String url = parsedRoute.url;
            switch (message.getWebPageType()) {
                // Type 1 opens WebPageActivity2_ and adds config, last-page script, page type and
                // the present-model flag to the URL and navbar.
                case 1: {
                    Intent intent = new Intent(activity, WebPageActivity2_.class);
                    intent.putExtra("url", url);
                    intent.putExtra("navbar", message.getNavBar());
                    intent.putExtra("config", message.getConfig());
                    intent.putExtra("lastPageJs", message.getLastPageJs());
                    intent.putExtra("pageType", message.getPageType());
                    intent.putExtra("isPresentModel", message.isPresentModel());
                    return intent;
                }
                // Type 2 opens SimpleWebPageActivity_ with only the URL, navbar,
                // logout-after-finish and chrome-mode extras.
                case 2: {
                    Intent intent = new Intent(activity, SimpleWebPageActivity_.class);
                    intent.putExtra("url", url);
                    intent.putExtra("navbar", message.getNavBar());
                    intent.putExtra("logoutAfterFinish", message.isLogoutAfterFinish());
                    intent.putExtra("chromeMode", message.isChromeMode());
                    return intent;
                }
                // Any other value, such as 0, falls back to WebPageActivity_ with the fullest set
                // of extras, including the preload key and the tab and popup strings.
                default: {
                    Intent intent = new Intent(activity, WebPageActivity_.class);
                    intent.putExtra("url", url);
                    intent.putExtra("navbar", message.getNavBar());
                    intent.putExtra("pageType", message.getPageType());
                    intent.putExtra("popUpForBackButton", message.getPopUpForBackButtonStr());
                    intent.putExtra("lastPageJs", message.getLastPageJs());
                    intent.putExtra("preloadKey", message.getPreloadKey());
                    intent.putExtra("config", message.getConfig());
                    intent.putExtra("tabRightButtonStr", message.getTabRightButtonStr());
                    intent.putExtra("tabsStr", message.getTabsStr());
                    intent.putExtra("popupStr", message.getPopupStr());
                    intent.putExtra("isPresentModel", message.isPresentModel());
                    return intent;
                }
            }
        }

        String navbar = null;
        try {
            // A missing "navBar" makes getAsJsonPrimitive return null so that getAsString throws,
            // and a non-primitive value fails the cast. Both cases leave navbar null.
            navbar = params.getAsJsonPrimitive("navBar").getAsString();
        } catch (Exception e) {
            // ignore
        }
        if (navbar == null) {
            // Falls back to the JSON of a default NavbarMessage, so this intent always receives a
            // navbar extra.
            navbar = WebRegister.GSON.toJson(new NavbarMessage());
        }
        Intent intent = new Intent(activity, WebPageActivity_.class);
        intent.putExtra("url", parsedRoute.url);
        intent.putExtra("navbar", navbar);
        return intent;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new RegexPathMatcher(".*");
    }

    @Override
    public boolean isSingleTop() {
        return true;
    }
}
