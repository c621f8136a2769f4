/*
 * Wraps Gson for parsing and serialising, and provides typed getters on JsonObject that return a
 * default instead of throwing. Two shared Gson instances are built once in the static initialiser.
 * One carries a date pattern and backs fromJson; the other serialises nulls and backs toJson.
 * parseJson and toJsonDefault go through GsonUtil.gson instead. The getters return false, 0, an
 * empty string, or null for arrays when the object is null, the key is empty or absent, or the
 * element cannot be converted.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.dalveren.sdk.util.GsonUtil;

public class JsonUtils {
    /**
     * These fields are public and not final, so other code can replace them; fromJson and toJson
     * check them for null before use.
     */
    public static com.google.gson.Gson GSON_DATE;
    public static com.google.gson.Gson GSON_SERIALIZE_NULLS;

    static {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        GSON_DATE = gsonBuilder.create();

        com.google.gson.GsonBuilder gsonBuilder2 = new com.google.gson.GsonBuilder();
        gsonBuilder2.setLenient();
        gsonBuilder2.serializeNulls();
        // Within this class only toJson uses this instance, and serializeNulls makes it write null
        // fields as explicit nulls rather than omitting them.
        GSON_SERIALIZE_NULLS = gsonBuilder2.create();
    }

    /**
     * Primitives.wrap maps a primitive class such as int.class to Integer.class, so cast accepts
     * the boxed value Gson returns. Malformed JSON is logged and yields null; other exceptions
     * propagate to the caller.
     */
    public static <T> T parseJson(String json, Class<T> classOfT) {
        try {
            return com.google.gson.internal.Primitives.wrap(classOfT)
                    .cast(GsonUtil.gson.fromJson(json, classOfT));
        } catch (JsonSyntaxException ex) {
            MediaUtils.logError("media_sdk", ex.toString(), null);
            return null;
        }
    }

    /**
     * Returns null for null data, an empty key, an absent key, or a value that is not a JsonArray.
     */
    public static JsonArray getJsonArrayOrNull(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return null;
        } else {
            JsonElement element = data.get(key);
            if (element != null && element instanceof JsonArray) {
                return (JsonArray) element;
            } else {
                return null;
            }
        }
    }

    public static Boolean getBooleanOrFalse(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return false;
        } else {
            JsonElement element = data.get(key);
            if (element != null) {
                try {
                    // A string primitive is parsed, so "true" in any letter case gives true and
                    // other text gives false. JSON null and values that cannot convert fall back
                    // to false.
                    return element.getAsBoolean();
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public static Integer getIntOrZero(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return 0;
        } else {
            JsonElement element = data.get(key);
            if (element != null) {
                try {
                    // A numeric string such as "12" is parsed. Unparsable text and JSON null
                    // return 0, which a caller cannot tell apart from a stored 0.
                    return element.getAsInt();
                } catch (Exception e) {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    public static Long getLongOrZero(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return 0L;
        } else {
            JsonElement element = data.get(key);
            if (element != null) {
                try {
                    // Follows the same conversion rules as getIntOrZero but reads a long, so
                    // values beyond the int range are kept.
                    return element.getAsLong();
                } catch (Exception e) {
                    return 0L;
                }
            } else {
                return 0L;
            }
        }
    }

    public static String getStringOrEmpty(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return "";
        } else {
            JsonElement element = data.get(key);
            if (element != null) {
                try {
                    // Numbers and booleans come back in their string form. JSON null, objects and
                    // a missing key all fall back to an empty string.
                    return element.getAsString();
                } catch (Exception e) {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * 使用 GSON_SERIALIZE_NULLS 序列化，null 字段也会输出
     */
    public static String toJson(Object src) {
        return GSON_SERIALIZE_NULLS != null ? GSON_SERIALIZE_NULLS.toJson(src) : null;
    }

    /**
     * 使用 GSON_DATE 反序列化，日期格式为 yyyy-MM-dd HH:mm:ss
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Unlike parseJson, this does not catch syntax errors; they propagate to the caller.
        return GSON_DATE != null ? com.google.gson.internal.Primitives.wrap(classOfT)
                .cast(GSON_DATE.fromJson(json, classOfT)) : null;
    }

    /**
     * Returns null only when GsonUtil.gson is null.
     */
    public static String toJsonDefault(Object object) {
        return GsonUtil.gson != null ? GsonUtil.gson.toJson(object) : null;
    }

    /**
     * Fails fast on a missing object before it is serialised.
     */
    public static void check(JsonObject data) {
        if (data == null) {
            throw new NullPointerException("data");
        }
    }
}
