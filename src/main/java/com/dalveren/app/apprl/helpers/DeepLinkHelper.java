/*
 * Helpers for the navigation layer. resolveRoute maps a short deep-link name to a native route
 * path and carries its query string along. buildJumpOptions and buildAnimOptions read special
 * underscore keys from a JSON object into route and navigation options, and putRouteExtra stores a
 * parsed route's URL on an Intent.
 */
package com.dalveren.app.apprl.helpers;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.RouteOptions;
import com.dalveren.navigator.routing.ParsedRoute;

import java.util.HashMap;

public class DeepLinkHelper {

	/**
	 * Static, case-sensitive lookup from link name to route path, filled once when the class
	 * loads; "chat" and "emailComposer" both map to /n/CHAT.
	 */
	public static HashMap<String, String> routeMap = new HashMap<>();
	static {

		routeMap.put("addressBookContacts", "/n/CONTACT_FRIENDS");
        routeMap.put("privacySettings", "/n/PRIVACY_SETTINGS");
        routeMap.put("editProfile", "/n/EDIT_PROFILE_PAGE");
        routeMap.put("chatList", "/n/CHAT_LIST");
        routeMap.put("sellingPage", "/n/MY_SHOP");
        routeMap.put("facebookContacts", "/n/FACEBOOK_FRIENDS");
        routeMap.put("chatSetting", "/n/CHAT_SETTINGS");
        routeMap.put("editProduct", "/n/EDIT_PRODUCT");
        routeMap.put("photoRatingPage", "/n/PHOTO_RATING");
        routeMap.put("map", "/n/MAP");
        routeMap.put("chat", "/n/CHAT");
        routeMap.put("emailComposer", "/n/CHAT");
		routeMap.put("income", "/n/MY_INCOME");
		routeMap.put("pendingRelease", "/n/ONGOING_INCOME");
		routeMap.put("blacklistSettings", "/n/BLOCKED_USERS");
		routeMap.put("appSystemSetting", "/n/APP_SYSTEM_SETTINGS");
        routeMap.put("imageSearch", "/n/IMAGE_SEARCH");
    }

    /**
     * Intent extra key under which putRouteExtra writes the route URL.
     */
    public static String extraKey = "APPRL_STR";

	/**
	 * Example: "chat?id=5" is split at the first "?" into "chat" and "?id=5", giving
	 * "/n/CHAT?id=5". "unknown" or "" returns null, and a null path throws NullPointerException.
	 */
	public static String resolveRoute(String path) {
		String genericParams = "";
		if (path.contains("?")) {
			int startIndex = path.indexOf("?");
			genericParams = path.substring(startIndex);
			path = path.substring(0, startIndex);
		}

		if (routeMap.containsKey(path)) {
			String appRLRoute = routeMap.get(path);
			return appRLRoute + genericParams;
		}

		return null;
	}

	/**
	 * Example: {"__jmp__":"a","__homedata__":"{\"x\":1}"} yields {"x":1,"__jmp__":"a"}. If
	 * __homedata__ is missing or is not a JSON object string, the base is an empty object. Without
	 * __jmp__, or if reading it fails, an empty object is used. Every return passes 0 and true.
	 */
	public static RouteOptions buildJumpOptions(JsonObject keyValue) {
		try {
			if (keyValue.has("__jmp__")) {
				JsonObject ob = new JsonObject();

				if (keyValue.has("__homedata__")) {
					try {
						ob = JsonParser.parseString(keyValue.get("__homedata__").getAsString()).getAsJsonObject();
					} catch (Exception e) {
					}
				}

				// Added after parsing, so __jmp__ replaces any same-named key inside __homedata__.
				ob.addProperty("__jmp__", keyValue.get("__jmp__").getAsString());
				return new RouteOptions(ob, 0, true);
			}
		} catch (Exception e) {

		}

		return new RouteOptions(new JsonObject(), 0, true);
	}

	/**
	 * __anim__ goes to requestCode and __pc__ to flags, each 0 when absent; a non-numeric
	 * value yields the defaults.
	 */
	public static NavigationOptions buildAnimOptions(JsonObject keyValue) {
		try {
				int anim = keyValue.has("__anim__") ? keyValue.get("__anim__").getAsInt() : 0;

				int flag = keyValue.has("__pc__") ? keyValue.get("__pc__").getAsInt() : 0;
				NavigationOptions.Builder builder = NavigationOptions.builder();
				builder.requestCode = anim;
				builder.flags = flag;
				return builder.build();

		} catch (Exception e) {
			return NavigationOptions.defaults();
		}
	}

	/**
	 * Does nothing when either argument is null.
	 */
	public static void putRouteExtra(Intent intent, ParsedRoute parsedRoute) {
		if (intent != null && parsedRoute != null) {
			intent.putExtra(DeepLinkHelper.extraKey, parsedRoute.url);
		}
	}
}
