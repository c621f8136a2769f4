package com.dalveren.sz.chatbotbase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ModuleRegistry;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.math.SSZCamera;
import com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi;
import com.dalveren.sz.mediacamera.contracts.camera.CameraConfig;
import com.dalveren.sz.mediacamera.contracts.camera.CameraEnumerator;
import com.dalveren.sz.math.SSZOrthographicCamera;
import com.dalveren.sz.szthreadkit.MediaHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shared helpers of the media and chatbot area: service URLs and request signing, the endpoint
 * strategy cache, thread hops, GL texture helpers, units and logging.
 */
public class ChatBaseUtils {

    /** Domain that the service hosts are under; a setting so that runs point at this machine. */
    private static final String BASE_DOMAIN = System.getProperty("sz.base.domain", "localhost");

    /**
     * The log-upload service's access key and signing secret are issued by that server and are
     * not part of this source tree; requests go out unsigned-by-a-real-key until they are set.
     */
    private static final String APP_KEY = System.getProperty("sz.log.secret_key", "");
    private static final String BACKUP_APP_KEY = System.getProperty("sz.log.access_key", "");

    private static final String STRATEGY_PREFS = "sz_mms_endpoint_strategy";
    private static final String KEY_STRATEGY = "strategy";
    private static final String KEY_ORIGIN_STRATEGY = "origin_strategy";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // ---- URLs and signing ----

    /** "https://" + host + "." + domain + "/", keeping a scheme the host already has. */
    public static String buildUrl(String host) {
        String scheme = "https://";
        int idx = host.indexOf("://");
        if (idx >= 0) {
            scheme = host.substring(0, idx + 3);
            host = host.substring(idx + 3);
        }
        return scheme + host + "." + BASE_DOMAIN + "/";
    }

    /** key=value pairs sorted by key and joined with '&', values as given (the signed text). */
    public static String buildSortedQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }

    /** Appends the parameters, URL-encoded, to the URL's query. */
    public static String appendQueryParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String getUnixTimeSeconds() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getBackupAppKey() {
        return BACKUP_APP_KEY;
    }

    /** Hex SHA-1 of the stream's first length bytes. */
    public static String computeSha1Id(InputStream in, long length) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        long remaining = length;
        while (remaining > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (n < 0) break;
            digest.update(buffer, 0, n);
            remaining -= n;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) sb.append(String.format(Locale.US, "%02x", b));
        return sb.toString();
    }

    public static byte[] allocateBytes(int size) {
        return new byte[size];
    }

    // ---- endpoint strategy cache ----

    private static SharedPreferences strategyPrefs(Context context) {
        return context.getSharedPreferences(STRATEGY_PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the whole fetched endpoint config. */
    public static void saveStrategy(Context context, String strategy) {
        strategyPrefs(context).edit().putString(KEY_STRATEGY, strategy).apply();
    }

    /** Stores the endpoint list parsed from the config. */
    public static void saveOriginStrategy(Context context, String strategy) {
        strategyPrefs(context).edit().putString(KEY_ORIGIN_STRATEGY, strategy).apply();
    }

    /** The stored endpoint config, or "". */
    public static String getUploadStrategy(Context context) {
        return strategyPrefs(context).getString(KEY_STRATEGY, "");
    }

    /** One item of the stored config's "data" (objects as JSON text), or "". */
    public static String getMmcConfigItem(String key, Context context) {
        try {
            JSONObject data = new JSONObject(getUploadStrategy(context)).optJSONObject("data");
            if (data == null) return "";
            Object item = data.opt(key);
            return item == null ? "" : item.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- shared media cache and GL context ----

    /** Size limit of the shared media cache (looping and offline playback read through it). */
    private static final long MEDIA_CACHE_BYTES = 200L * 1024 * 1024;

    private static volatile SimpleCache mediaCache;

    private static volatile ChatBaseUtils instance;

    private EglBase sharedEgl;

    /** The players' shared cache of downloaded media, one per process, made on first use. */
    public static com.google.android.exoplayer2.upstream.cache.b getCache(Context context) {
        if (mediaCache == null) {
            synchronized (ChatBaseUtils.class) {
                if (mediaCache == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    mediaCache = new SimpleCache(new File(app.getCacheDir(), "sz_media_cache"),
                            new LeastRecentlyUsedCacheEvictor(MEDIA_CACHE_BYTES), new ExoDatabaseProvider(app));
                }
            }
        }
        return mediaCache;
    }

    public static ChatBaseUtils getInstance() {
        if (instance == null) {
            synchronized (ChatBaseUtils.class) {
                if (instance == null) {
                    instance = new ChatBaseUtils();
                }
            }
        }
        return instance;
    }

    /** The EGL context that the player renderers share textures through, made on first use. */
    public synchronized EglBase.EglSurfaceRenderer getSharedContext() {
        if (sharedEgl == null) {
            sharedEgl = EglBase.create(null);
        }
        return sharedEgl.getEglContext();
    }

    /** Releases the shared EGL context; the next getSharedContext makes a new one. */
    public synchronized void releaseSharedContext() {
        if (sharedEgl != null) {
            sharedEgl.release();
            sharedEgl = null;
        }
    }

    // ---- navigation ----

    /**
     * Opens the app page named by the object's "uri_key" (a route path), handing the whole object
     * on as the page's extras. Nothing opens without a navigator or a key.
     */
    public static void navigateByUri(Activity activity, JsonObject uriInfo) {
        ModuleRegistry registry = SdkUtilsKt.moduleRegistry;
        if (registry == null || registry.navigator == null || uriInfo == null || !uriInfo.has("uri_key")) {
            return;
        }
        registry.navigator.push(activity, NavigationPath.parse(uriInfo.get("uri_key").getAsString()), uriInfo);
    }

    // ---- threads and context ----

    public static Context getAppContext() {
        return MediaHelper.instance.context;
    }

    public static void runOnIoThread(Runnable runnable) {
        MediaHelper.getIoExecutor().execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    // ---- GL ----

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError " + error);
        }
    }

    private static int createTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    public static int createExternalOesTexture() {
        return createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    public static int createTexture2d() {
        return createTexture(GLES20.GL_TEXTURE_2D);
    }

    /** Uploads the bitmap into a new 2D texture, recycling the bitmap when asked. */
    public static int loadBitmapTexture(Bitmap bitmap, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) return -1;
        int textureId = createTexture2d();
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (recycle) bitmap.recycle();
        return textureId;
    }

    /**
     * An orthographic camera over a width x height target in pixels: (0, 0) is one corner and
     * (width, height) the other; zoom scales the view about the target's centre.
     */
    public static SSZOrthographicCamera createCamera(int width, int height, float zoom) {
        SSZOrthographicCamera camera = new SSZOrthographicCamera(width, height);
        camera.zoom = zoom;
        camera.position.set(width / 2f, height / 2f, 1f);
        camera.update();
        return camera;
    }

    /** The same camera, turned by orientation degrees (0, 90, 180, 270) about the view axis. */
    public static SSZCamera createLookAtMatrix(int width, int height, int orientation) {
        SSZOrthographicCamera camera = createCamera(width, height, 1f);
        double radians = Math.toRadians(orientation);
        camera.up.set((float) -Math.sin(radians), (float) Math.cos(radians), 0f);
        camera.update();
        return camera;
    }

    /**
     * A capturer for the first camera of the enumerator facing the asked way (front when
     * frontFacing), or null when it has none.
     */
    public static CameraCapturerApi createCapturer(CameraEnumerator enumerator, CameraConfig events, boolean frontFacing) {
        for (String deviceName : enumerator.getCameraIds()) {
            if (enumerator.isFrontFacing(deviceName) == frontFacing) {
                CameraCapturerApi capturer = enumerator.createCapturer(deviceName, events);
                if (capturer != null) {
                    return capturer;
                }
            }
        }
        return null;
    }

    // ---- audio ----

    /** Android PCM encoding to the native sample format: 0 u8, 1 s16, 2 s32, 3 float. */
    public static int toEnvCodeFull(int pcmEncoding) {
        switch (pcmEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 0;
            case AudioFormat.ENCODING_PCM_32BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 3;
            default:
                return 1;
        }
    }

    // ---- units, math, logging ----

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void logFormat(String format, Object... args) {
        Log.d("SZ", String.format(Locale.US, format, args));
    }
}
