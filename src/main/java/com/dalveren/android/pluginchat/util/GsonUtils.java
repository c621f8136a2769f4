/*
 * Builds one shared lenient Gson at class load and bridges org.json containers into it.
 * Deserializing turns Gson's element back into JSON text and reparses it with org.json.
 * Serializing walks the org.json container and serializes each value through the Gson context by
 * its runtime class, so nested JSONObject or JSONArray values pass through these adapters again.
 */
package com.dalveren.android.pluginchat.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json utils class
 * 1. Keeps only one instance of the Gson object throughout the app;
 * 2. Registers type adapters for types Gson cannot handle by itself,
 *    like ByteString, JSONObject and JSONArray fields.
 */
public class GsonUtils {
    /**
     * Assigned in the static initializer, so it is built before any other use of the class can
     * read it.
     */
    public static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(ByteString.class, new ByteStringTypeAdapter());

        // json array and object
        builder.registerTypeAdapter(JSONObject.class, JSONObjectAdapter.instance);
        builder.registerTypeAdapter(JSONArray.class, JSONArrayAdapter.instance);

        // Lenient mode lets Gson's parser accept relaxed syntax such as unquoted names or
        // single-quoted strings.
        builder.setLenient();

        gson = builder.create();
    }

    /**
     * Raw serializer and deserializer, registered only for JSONArray.class, which is why serialize
     * can cast its input.
     */
    public static class JSONArrayAdapter implements
            JsonSerializer,
            JsonDeserializer {
        public static final JSONArrayAdapter instance = new JSONArrayAdapter();

        private JSONArrayAdapter() {
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException{
            return toJSONArray(json);
        }

        @Override
        public JsonElement serialize(Object src,
                             Type typeOfSrc,
                             JsonSerializationContext context) {
            return toJsonElement((JSONArray) src, context);
        }

        /**
         * A null element gives null. Otherwise the element's text is reparsed, so the JsonArray
         * [1,"a"] becomes a JSONArray holding 1 and "a". Text that org.json rejects, such as an
         * object, is printed and rethrown as JsonParseException.
         */
        public JSONArray toJSONArray(final JsonElement json) throws JsonParseException {
            if (json == null) {
                return null;
            }
            try {
                return new JSONArray(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }

        /**
         * Elements keep their index order, and each one is serialized by its runtime class, so a
         * nested JSONObject goes to JSONObjectAdapter.
         */
        public JsonElement toJsonElement(final JSONArray json, final JsonSerializationContext context) {
            if (json == null) {
                return null;
            }
            JsonArray list = new JsonArray();
            for (int i = 0; i < json.length(); i++) {
                Object value = json.opt(i);
                list.add(context.serialize(value, value.getClass()));
            }
            return list;
        }
    }

    /**
     * Object counterpart of JSONArrayAdapter, registered for JSONObject.class.
     */
    public static class JSONObjectAdapter implements JsonSerializer, JsonDeserializer {
        public static JSONObjectAdapter instance = new JSONObjectAdapter();

        private JSONObjectAdapter() {
        }

        @Override
        public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return toJSONObject(json);
        }


        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            return toJsonElement((JSONObject) src, context);
        }



        /**
         * Reparses the element's text, so {"a":1} becomes a JSONObject with key a. Non-object text
         * is printed and rethrown as JsonParseException.
         */
        public JSONObject toJSONObject(final JsonElement json) throws JsonParseException {
            if (json == null) {
                return null;
            }
            try {
                return new JSONObject(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                throw new JsonParseException(e);
            }
        }

        /**
         * Copies every key that keys() yields, serializing each value by its runtime class.
         */
        public JsonElement toJsonElement(final JSONObject json, final JsonSerializationContext context) {
            if (json == null) {
                return null;
            }
            JsonObject object = new JsonObject();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                object.add(key, context.serialize(value, value.getClass()));
            }
            return object;
        }
    }
}
