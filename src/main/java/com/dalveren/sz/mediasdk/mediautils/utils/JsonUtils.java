package com.dalveren.sz.mediasdk.mediautils.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.n;
import com.google.gson.x;
import com.dalveren.sdk.util.GsonProvider;

public class JsonUtils {
    /**
     * These fields are public and not final, so they can be replaced or set to null at runtime.
     * toJson and fromJson return null in that case.
     */
    public static com.google.gson.k GSON_DATE;
    public static com.google.gson.k GSON_SERIALIZE_NULLS;

    static {
        com.google.gson.l gsonBuilder = new com.google.gson.l();
        gsonBuilder.h = "yyyy-MM-dd HH:mm:ss";
        GSON_DATE = gsonBuilder.a();

        com.google.gson.l gsonBuilder2 = new com.google.gson.l();
        gsonBuilder2.m = true;
        GSON_SERIALIZE_NULLS = gsonBuilder2.a();
    }

    /**
     * Only exceptions of type x are caught and turned into null with an error log; any other
     * exception reaches the caller.
     */
    public static <T> T parseJson(String json, Class<T> classOfT) {
        try {
            return com.google.android.material.a.M(classOfT)
                    .cast(GsonProvider.gson.f(json, classOfT));
        } catch (x ex) {
            MediaUtils.logError("media_sdk", ex.toString());
            return null;
        }
    }

    /**
     * Returns null for null data, an empty key, an absent key, or a value that is not an n.
     */
    public static n getJsonArrayOrNull(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return null;
        } else {
            JsonElement element = data.q(key);
            if (element != null && element instanceof n) {
                return (n) element;
            } else {
                return null;
            }
        }
    }

    /**
     * Every failure path returns false: null data, an empty key, an absent key, or an exception
     * from the conversion. The return type is boxed, but null is never returned.
     */
    public static Boolean getBooleanOrFalse(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return false;
        } else {
            JsonElement element = data.q(key);
            if (element != null) {
                try {
                    return element.a();
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Same contract as getBooleanOrFalse with 0 as the fallback, so a stored 0 and a missing key
     * look alike.
     */
    public static Integer getIntOrZero(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return 0;
        } else {
            JsonElement element = data.q(key);
            if (element != null) {
                try {
                    return element.c();
                } catch (Exception e) {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Same contract with 0L as the fallback.
     */
    public static Long getLongOrZero(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return 0L;
        } else {
            JsonElement element = data.q(key);
            if (element != null) {
                try {
                    return element.i();
                } catch (Exception e) {
                    return 0L;
                }
            } else {
                return 0L;
            }
        }
    }

    /**
     * Same contract with "" as the fallback, so a missing key and an empty string value cannot be
     * told apart.
     */
    public static String getStringOrEmpty(JsonObject data, String key) {
        if (data == null || TextUtils.isEmpty(key)) {
            return "";
        } else {
            JsonElement element = data.q(key);
            if (element != null) {
                try {
                    return element.j();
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
        return GSON_SERIALIZE_NULLS != null ? GSON_SERIALIZE_NULLS.l(src) : null;
    }

    /**
     * 使用 GSON_DATE 反序列化，日期格式为 yyyy-MM-dd HH:mm:ss
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON_DATE != null ? com.google.android.material.a.M(classOfT)
                .cast(GSON_DATE.f(json, classOfT)) : null;
    }

    /**
     * Returns null only when GsonProvider.gson is null.
     */
    public static String toJsonDefault(Object object) {
        return GsonProvider.gson != null ? GsonProvider.gson.l(object) : null;
    }
}
