/*
 * Keeps two shared Gson instances, built once at class load, and converts between JSON strings,
 * JsonObject and objects.
 */
package com.dalveren.shopeetracker.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GsonUtils {
	public static final Gson gson;
	public static final Gson serializeNullsGson;

	public static String fromEvent(JsonObject request) {
		return gson.toJson(request);
	}

	public static JsonObject fromString(String request) {
		JsonObject item;
		try {
			item = gson.fromJson(request, JsonObject.class);
		} catch (JsonSyntaxException ex) {
			Logger.error(ex);
			item = new JsonObject();
		} catch (Exception ex) {
			Logger.error(ex);
			item = new JsonObject();
		}

		// Gson returns null for a null input, so this check keeps fromString from ever returning
		// null; parse errors above also end in an empty object.
		if (item == null) {
			item = new JsonObject();
		}

		return item;
	}

	public static String toJson(Object src, boolean includeNulls) {
		// With includeNulls, null fields are written out, e.g. a null name gives {"name":null}
		// instead of {}.
		Gson item = includeNulls ? serializeNullsGson : gson;
		return item.toJson(src);
	}

	static {
		gson = (new GsonBuilder()).create();
		GsonBuilder builder = new GsonBuilder();
		builder.serializeNulls();
		serializeNullsGson = builder.create();
	}
}
