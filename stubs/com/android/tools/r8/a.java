/*
 * Stand-in for the shrinker's outline class com.android.tools.r8.a. The shrinker (R8) moved
 * repeated instruction sequences of the app into static methods of this class; no registry serves
 * it. Only the members that the app calls are here, each doing what its call sites show: building
 * strings, logging, filling maps and Gson objects, small arithmetic. Outlines over the app's own
 * types are not here: their call sites were written out in place.
 */
package com.android.tools.r8;

import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.common.MapBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class a {

    private a() {
    }

    // Gson's addProperty for the value's own type; null is stored as JSON null.
    private static void put(JsonObject object, String key, Object value) {
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            object.addProperty(key, (Boolean) value);
        } else if (value instanceof Character) {
            object.addProperty(key, (Character) value);
        } else {
            object.addProperty(key, value == null ? null : value.toString());
        }
    }

    private static void log(String tag, String message) {
        Log.i(tag, message);
    }

    // ---- strings

    public static StringBuilder D(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder H(String a, Object value, String b) {
        return new StringBuilder(a).append(value).append(b);
    }

    public static StringBuilder K(String a, Object value, String b) {
        return new StringBuilder(a).append(value).append(b);
    }

    public static StringBuilder G(String a, Object v1, String b, Object v2, String c) {
        return new StringBuilder(a).append(v1).append(b).append(v2).append(c);
    }

    public static String D2(Object a, Object b) {
        return a + "" + b;
    }

    public static String G2(Object a, Object b, Object c) {
        return a + "" + b + c;
    }

    public static String I2(String a, Object v1, String b, Object v2) {
        return a + v1 + b + v2;
    }

    public static String p2(String a, Object value) {
        return a + value;
    }

    public static String u2(String a, Object v1, String b, Object v2) {
        return a + v1 + b + v2;
    }

    public static String O2(StringBuilder sb, char c, String s) {
        sb.append(c);
        sb.append(s);
        return sb.toString();
    }

    public static String k(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String j(StringBuilder sb, Object a, Object b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String l(StringBuilder sb, Object a, Object b, Object c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static void a1(StringBuilder sb, Object a, Object b, Object c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static void b1(StringBuilder sb, Object value, String a, String b) {
        sb.append(value);
        sb.append(a);
        sb.append(b);
    }

    public static String h(StringBuilder sb, Object value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String k2(Class<?> cls, StringBuilder sb, String a, String b) {
        sb.append(cls.getName());
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String t(SimpleDateFormat format) {
        return format.format(new Date());
    }

    // A random name: the UUID without its separators, then the suffix.
    public static String L2(String target, String replacement, StringBuilder sb, String suffix) {
        sb.append(UUID.randomUUID().toString().replace(target, replacement));
        sb.append(suffix);
        return sb.toString();
    }

    // ---- logging: (prefix, value, tag) and (builder, value, tag)

    public static void A0(String prefix, Object value, String tag) {
        log(tag, prefix + value);
    }

    public static void C0(String prefix, Object value, String tag) {
        log(tag, prefix + value);
    }

    public static void E0(String prefix, Object value, String tag) {
        log(tag, prefix + value);
    }

    public static void F0(String prefix, Object value, String tag) {
        log(tag, prefix + value);
    }

    public static void H0(String prefix, Object value, String tag) {
        log(tag, prefix + value);
    }

    public static void z0(String prefix, Object value, String tag) {
        log(tag, prefix + value);
    }

    public static void D0(String prefix, Object v1, String middle, Object v2, String tag) {
        log(tag, prefix + v1 + middle + v2);
    }

    public static void K0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        log(tag, sb.toString());
    }

    public static void L0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        log(tag, sb.toString());
    }

    public static void Q0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        log(tag, sb.toString());
    }

    public static void V0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        log(tag, sb.toString());
    }

    public static void W0(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        log(tag, sb.toString());
    }

    public static void d1(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        log(tag, sb.toString());
    }

    public static void e1(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        log(tag, sb.toString());
    }

    // ---- maps

    public static HashMap R(Object k1, Object v1, Object k2, Object v2) {
        HashMap map = new HashMap();
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static Map<String, Object> Q(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Map<String, Object> S(String k, Object v, MapBuilder.Builder<String, Object> builder, String event) {
        return builder.put(event, MapBuilder.of(k, v)).build();
    }

    public static void f1(Map map, Object k1, Object v1, Object v2, Object k2) {
        map.put(k1, v1);
        map.put(k2, v2);
    }

    public static void g0(Object v1, Map map, Object k1, Object k2, Object v2) {
        map.put(k1, v1);
        map.put(k2, v2);
    }

    public static void e0(Object v1, Map map, Object k1, Object v2, Object k2, Object k3, Object v3) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
    }

    // ---- Gson objects

    public static JsonObject x1(String key, Object value) {
        JsonObject object = new JsonObject();
        put(object, key, value);
        return object;
    }

    public static JsonObject z1(String k1, Object v1, String k2, Object v2) {
        JsonObject object = new JsonObject();
        put(object, k1, v1);
        put(object, k2, v2);
        return object;
    }

    // Kotlin's null check of a named value, then a fresh object.
    public static JsonObject w1(Object value, String name) {
        Objects.requireNonNull(value, name + " must not be null");
        return new JsonObject();
    }

    public static JsonObject y1(Object value, String name, String key, Object property) {
        Objects.requireNonNull(value, name + " must not be null");
        JsonObject object = new JsonObject();
        put(object, key, property);
        return object;
    }

    public static void o0(JsonObject object, String k1, Object v1, Object v2, String k2) {
        put(object, k1, v1);
        put(object, k2, v2);
    }

    public static void n0(JsonObject object, String k1, Object v1, Object v2, String k2) {
        put(object, k1, v1);
        put(object, k2, v2);
    }

    public static void b0(Object v1, JsonObject object, String k1, String k2, Object v2) {
        put(object, k1, v1);
        put(object, k2, v2);
    }

    public static void h1(Object v1, JsonObject object, String k1, Object v2, String k2) {
        put(object, k1, v1);
        put(object, k2, v2);
    }

    public static void y0(Object value, JsonObject object, String key) {
        put(object, key, value);
    }

    public static Object W1(Object value, JsonObject object, String key, Map map, Object next) {
        put(object, key, value);
        return map.get(next);
    }

    // Stages one more value, checks the tracker is there, and starts the event object.
    public static JsonObject A1(Map map, Object k, Object v, Object tracker, String key, Object value) {
        map.put(k, v);
        Objects.requireNonNull(tracker);
        JsonObject object = new JsonObject();
        put(object, key, value);
        return object;
    }

    // Adds the finished child under key and starts the next one.
    public static JsonObject s1(JsonObject object, String key, JsonElement child) {
        object.add(key, child);
        return new JsonObject();
    }

    // ---- arithmetic

    // hashCode step: add the float's bits, then multiply.
    public static int a2(float f, int result, int multiplier) {
        return (result + Float.floatToIntBits(f)) * multiplier;
    }

    public static double b(double a, double b, double c, double d, double e) {
        return d / e;
    }

    public static float i1(float a, float b, float c, float d, float e, float f) {
        return a * b;
    }

    public static float u1(float scale, float width, float position, float offset) {
        return (scale - width) * position + offset;
    }

    public static int H2(int i, int factor, int offset, int extra) {
        return i * factor + offset + extra;
    }

    // ---- Android and files

    public static FloatBuffer N(ByteBuffer buffer) {
        return buffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public static HandlerThread j1(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public static View m1(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static boolean l1(String path) {
        return new File(path).exists();
    }
}
