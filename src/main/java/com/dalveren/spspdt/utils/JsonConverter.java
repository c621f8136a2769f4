package com.dalveren.spspdt.utils;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.annotation.SPSerializedName;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts arbitrary objects into org.json values by recursion. The public methods never let a
 * conversion failure reach the caller; they fall back to an empty or default string.
 */
public class JsonConverter {
    // objects currently being converted on this thread, so a value that refers back to one of them converts to null
    private static final ThreadLocal<Set<Object>> IN_PROGRESS = new ThreadLocal<Set<Object>>() {
        @Override
        protected Set<Object> initialValue() {
            return Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        }
    };

    /**
     * Only fields the class itself declares are used, not inherited ones, and private and static
     * fields are included. Returns null when the class declares no fields. A field that fails to
     * read or put is skipped and the rest are still written.
     */
    private static JSONObject toJsonObjectFromFields(Object entity) {
        Field[] fields = entity.getClass().getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        for (Field field : fields) {
            try {
                field.setAccessible(true);

                // the annotated name wins over the field name
                SPSerializedName annotation = field.getAnnotation(SPSerializedName.class);
                String fieldKey = annotation != null ? annotation.value() : null;
                if (TextUtils.isEmpty(fieldKey)) {
                    fieldKey = field.getName();
                }
                // Putting a null value into a JSONObject removes the key, so fields that are null
                // or fail to convert are left out of the output.
                jsonObject.put(fieldKey, toJsonValue(field.get(entity)));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return jsonObject;
    }

    private static JSONObject toJsonObjectFromMap(Map map) {
        if (map == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // Keys are cast to String without a check. Entries with null keys are dropped. A key of
        // another type makes the cast fail, and toJsonValue then turns the whole map into null.
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String fieldKey = entry.getKey();
            if (fieldKey != null) {
                try {
                    jsonObject.put(fieldKey, toJsonValue(entry.getValue()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * Returns an empty string when the entity converts to null.
     */
    public static String toJsonText(Object entity) {
        String jsonString = "";
        try {
            Object jsonValue = toJsonValue(entity);
            if (jsonValue != null) {
                jsonString = jsonValue.toString();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return jsonString;
    }

    /**
     * The order of checks matters. JSON values pass through unchanged, then collections, arrays
     * and maps recurse, and then boxed primitives and strings are kept as they are. Any other
     * object becomes its toString text if its package starts with either decrypted prefix, and is
     * walked field by field otherwise. Any throwable yields null.
     */
    private static Object toJsonValue(Object entity) {
        if (entity == null) {
            return null;
        }
        if (entity instanceof JSONArray) {
            return entity;
        }
        if (entity instanceof JSONObject) {
            return entity;
        }
        Set<Object> inProgress = IN_PROGRESS.get();
        if (!inProgress.add(entity)) {
            return null;
        }
        try {
            if (entity instanceof Collection) {
                return toJsonArrayFromCollection((Collection) entity);
            } else if (entity.getClass().isArray()) {
                return toJsonArrayFromArray(entity);
            } else if (entity instanceof Map) {
                return toJsonObjectFromMap((Map) entity);
            } else if (entity instanceof Boolean
                    || entity instanceof Byte
                    || entity instanceof Character
                    || entity instanceof Double
                    || entity instanceof Float
                    || entity instanceof Integer
                    || entity instanceof Long
                    || entity instanceof Short
                    || entity instanceof String) {
                return entity;
            }
            String pkgName = entity.getClass().getPackage().getName();
            String buildinFlag = StringGuard.decrypt("5A2E465161", "0O00OO00O");
            String buildinFlag2 = StringGuard.decrypt("51210B1D20260B1E", "0OooOOo0o");
            if (pkgName.startsWith(buildinFlag) || pkgName.startsWith(buildinFlag2)) {
                return entity.toString();
            }
            return toJsonObjectFromFields(entity);
        } catch (Throwable throwable) {
            return null;
        } finally {
            inProgress.remove(entity);
        }
    }

    public static String toNonNullString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    private static JSONArray toJsonArrayFromArray(Object arrayObj) {
        if (arrayObj == null || !arrayObj.getClass().isArray()) {
            return null;
        }
        int len = Array.getLength(arrayObj);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < len; i++) {
            // Null elements keep their slot, so indices in the output match the source array.
            jsonArray.put(toJsonValue(Array.get(arrayObj, i)));
        }
        return jsonArray;
    }

    /**
     * Unlike toJsonText, this falls back to a fixed decrypted string instead of an empty one.
     */
    public static String toJsonTextOrDefault(Object entity) {
        try {
            Object jsonValue = toJsonValue(entity);
            if (jsonValue != null) {
                return jsonValue.toString();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return StringGuard.decrypt("4B12", "0oo0Ooo00");
    }

    private static JSONArray toJsonArrayFromCollection(Collection collection) {
        if (collection == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (Object entity : collection) {
            jsonArray.put(toJsonValue(entity));
        }
        return jsonArray;
    }
}
