/*
 * Provides one shared, lenient Gson that converts org.json JSONObject and JSONArray to and from
 * Gson trees. Deserializing turns the JsonElement into JSON text and reparses it with org.json.
 * Serializing walks the entries and hands each value back to the context under its runtime class.
 * Parse failures are printed and rethrown as JsonParseException, so callers deal with one
 * exception type for both libraries.
 */
package com.dalveren.pluginaccount.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    /**
     * Assigned once in the static initializer; the field is public and not final, so any
     * reassignment changes the instance seen by every user.
     */
    public static Gson gson;

    public static class JSONArrayAdapter implements JsonDeserializer, JsonSerializer {
        /**
         * Single shared instance; the private constructor prevents others.
         */
        public static final JSONArrayAdapter INSTANCE = new JSONArrayAdapter();

        private JSONArrayAdapter() {
        }

        /**
         * Null gives null. Otherwise the text is reparsed, so [1,"a"] becomes a JSONArray holding
         * 1 and "a". An element that is not an array, such as {"a":1}, makes org.json throw, and
         * that surfaces as JsonParseException.
         */
        public JSONArray fromJsonElement(JsonElement element) throws JsonParseException {
            if (element == null) {
                return null;
            }
            try {
                return new JSONArray(element.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }

        public JsonElement toJsonElement(JSONArray jSONArray, JsonSerializationContext context) {
            if (jSONArray == null) {
                return null;
            }
            JsonArray jsonArray = new JsonArray();
            int i = 0;
            while (i < jSONArray.length()) {
                Object opt = jSONArray.opt(i);
                Class<?> cls = opt.getClass();
                // Serializing under the runtime class sends nested JSONObject and JSONArray values
                // back through these registered adapters, while strings and numbers use Gson's
                // defaults.
                jsonArray.add(context.serialize(opt, cls));
                i++;
            }
            return jsonArray;
        }

        /**
         * The requested Type is ignored because this adapter is registered only for JSONArray.
         */
        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return fromJsonElement(element);
        }

        @Override
        public JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
            // The cast holds because Gson calls this adapter only for the exact JSONArray type it
            // was registered under.
            return toJsonElement((JSONArray) obj, context);
        }
    }

    public static class JSONObjectAdapter implements JsonDeserializer, JsonSerializer {
        public static JSONObjectAdapter INSTANCE = new JSONObjectAdapter();

        private JSONObjectAdapter() {
        }

        public JSONObject fromJsonElement(JsonElement element) throws JsonParseException {
            if (element == null) {
                return null;
            }
            try {
                // This has the same text round-trip as the array adapter: a JSON array element
                // such as [1] fails here and is rethrown as JsonParseException.
                return new JSONObject(element.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }

        public JsonElement toJsonElement(JSONObject jSONObject, JsonSerializationContext context) {
            if (jSONObject == null) {
                return null;
            }
            JsonObject jsonObject = new JsonObject();
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                Object opt = jSONObject.opt(next);
                Class<?> cls = opt.getClass();
                // Keys are written in whatever order the JSONObject's keys() iterator yields them.
                jsonObject.add(next, context.serialize(opt, cls));
            }
            return jsonObject;
        }

        @Override
        public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            return fromJsonElement(element);
        }

        @Override
        public JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
            return toJsonElement((JSONObject) obj, context);
        }
    }

    static  {
        GsonBuilder builder = new GsonBuilder();
        // registerTypeAdapter matches the exact type only, so subclasses of JSONObject or
        // JSONArray bypass these adapters.
        builder.registerTypeAdapter(JSONObject.class, JSONObjectAdapter.INSTANCE);
        builder.registerTypeAdapter(JSONArray.class, JSONArrayAdapter.INSTANCE);
        // Lenient mode lets fromJson accept relaxed syntax such as unquoted names or single-quoted
        // strings.
        builder.setLenient();
        gson = builder.create();
    }
}
