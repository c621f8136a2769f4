package com.dalveren.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.navigator.ActivityNavigatorHandler;
import com.dalveren.navigator.Destination;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Opens the app's pages from a screen: a route path ("n/LOGIN_PAGE", "rn/CART", "MAIN_PAGE"),
 * with its data as the route params, or a web URL, which the catch-all web page route opens.
 * The routes are found by the app's navigator (ActivityNavigatorHandler).
 */
public class Navigator {

    private static final Gson GSON = new Gson();

    public final Activity activity;
    public final ActivityNavigatorHandler handler;

    public Navigator(Activity activity) {
        this(activity, ShopeeApplication.get().appComponent.navigator());
    }

    public Navigator(Activity activity, ActivityNavigatorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private static JsonObject toParams(Object data) {
        if (data == null) {
            return new JsonObject();
        }
        if (data instanceof JsonObject) {
            return (JsonObject) data;
        }
        JsonElement tree = GSON.toJsonTree(data);
        return tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
    }

    /** Opens the page of the route path, with data (a data class or JsonObject) as its params. */
    public void navigate(String path, Object data) {
        handler.launch(activity, Destination.fromPath(path), toParams(data), null);
    }

    public void navigate(String path) {
        navigate(path, null);
    }

    public void navigateTo(String path, Object data) {
        navigate(path, data);
    }

    public void navigateTo(String path) {
        navigate(path, null);
    }

    /** Opens the URL in the app's web page. */
    public void openUrl(String url) {
        navigate(url, null);
    }

    public void openWebPage(String url) {
        navigate(url, null);
    }

    /** Opens the URL in the web page described by message (navbar, page type ...). */
    public void openWebPage(String url, Object message) {
        navigate(url, message);
    }

    public void goToWebPage(String url) {
        navigate(url, null);
    }

    /** Opens the cart page. */
    public void openCart(String source) {
        navigate("rn/CART", null);
    }

    /** Brings up the home screen on the given tab ("home", "me", "rn/me" ...). */
    public void openHomeTab(String tab) {
        JsonObject params = new JsonObject();
        params.addProperty("tabapprl", tab);
        navigate("MAIN_PAGE", params);
    }

    /** Opens the app's store listing so the user can rate it. */
    public void rateApp(Context context) {
        String packageName = context.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
