/*
 * Keeps core player settings in a static concurrent map filled from the JSON string MMCCore
 * returns, and typed getters load that map first when it is empty. If the JSON is empty or
 * invalid, five fixed defaults are written instead. A listener on the player's private
 * SharedPreferences file reloads on each change and posts ConfigRefreshTask to reload again 30
 * seconds later. Loads are serialized by the class lock, while getters read the map without it.
 */
package com.velviria.player.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velviria.player.MMCCore;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MMCConfigManager {
    private static final String TAG = "MMCConfigManager";
    private static final String SP_CORE_PLAYER = "mmc-sp-core-player";
    private static final String KEY_CORE_PLAYER = "mmc-edp-config-coreplayer";

    /**
     * 配置项 map 缓存
     */
    final static ConcurrentHashMap<String, Object> configMap = new ConcurrentHashMap<>();


    //配置项变更监听
    private static final SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            StringBuilder result = new StringBuilder("onSharedPreferenceChanged! ");
            result.append(key);
            result.append(" change to ");
            result.append(sharedPreferences.getAll().get(key));
            result.toString();
            // Passes true only while the cache is empty, so defaults and listener re-registration
            // happen only in that case; otherwise unusable JSON leaves the current values in
            // place.
            MMCConfigManager.initConfig(MMCConfigManager.configMap.isEmpty());
            // Each change posts its own delayed reload on the main thread, so three quick changes
            // queue three reloads.
            new Handler(Looper.getMainLooper()).postDelayed(ConfigRefreshTask.instance, UPDATE_DELAYED_MILLS);
        }
    };
    /**
     * A compile-time constant, so the listener can use it although it is declared later; 30000 ms
     * is 30 seconds.
     */
    private static final int UPDATE_DELAYED_MILLS = 30000;

    /**
     * 反初始化
     */
    private static void deInitConfig() {
        unregisterListener();
        configMap.clear();
    }

    /**
     * 默认 Config data
     */
    private static void defaultConfig() {
        // Only puts, never removes. The cache is then non-empty, so getters stop retrying the
        // load, and later reloads come from the listener or ConfigRefreshTask.
        MMCConfigManager.configMap.put(MMCConfigConstants.XLOG_SUPPORT_LEVEL, 4);
        MMCConfigManager.configMap.put(MMCConfigConstants.ENABLE_AUDIO_HARDWARE, false);
        MMCConfigManager.configMap.put(MMCConfigConstants.ENABLE_VIDEO_HARDWARE, true);
        MMCConfigManager.configMap.put(MMCConfigConstants.IS_MUTED, false);
        MMCConfigManager.configMap.put(MMCConfigConstants.KEY_ENABLE_DEBUG, false);
    }

    /**
     * 获取boolean值
     */
    public static boolean getBooleanForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Loading fills the cache from JSON or defaults, except that a valid JSON object with no
        // fields leaves it empty, so each call parses again.
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            // The value must already be a Boolean: a JSON string "true" is stored as a String, the
            // cast throws, and the catch returns false.
            Boolean value = (Boolean) MMCConfigManager.configMap.get(key);
            if (value == null) {
                return false;
            }
            StringBuilder result = new StringBuilder("getBooleanForKey! ");
            result.append("key = ");
            result.append(key);
            result.append(",");
            result.append("value ");
            result.append(value);
            result.toString();
            return value.booleanValue();
        } catch (Throwable t) {
            t.toString();
            return false;
        }
    }

    /**
     * 获取double值
     */
    private static double getDoubleForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0.0f;
        }
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            // Needs a stored Double: JSON 2 is parsed as an Integer, so the cast fails and 0.0 is
            // returned, while 2.0 returns 2.0.
            Double value = (Double) MMCConfigManager.configMap.get(key);
            if (value == null) {
                return 0.0f;
            }
            StringBuilder result = new StringBuilder("getDoubleForKey! ");
            result.append(value);
            result.toString();
            return value.doubleValue();
        } catch (Throwable t) {
            t.toString();
            return 0.0f;
        }
    }

    /**
     * 获取int值
     */
    private static int getIntegerForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            // Needs a stored Integer: a number beyond int range is parsed as a Long and 2.5 as a
            // Double, and both return 0.
            Integer value = (Integer) MMCConfigManager.configMap.get(key);
            if (value == null) {
                return 0;
            }
            StringBuilder result = new StringBuilder("getIntegerForKey! ");
            result.append(value);
            result.toString();
            return value.intValue();
        } catch (Throwable t) {
            t.toString();
            return 0;
        }
    }

    /**
     * 获取内部类-boolean值
     */
    private static boolean getNestBooleanForKey(String key, String nestedKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(nestedKey)) {
            return false;
        }
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            JSONObject jsonObject = (JSONObject) MMCConfigManager.configMap.get(key);
            if (jsonObject == null) {
                return false;
            }
            // key must hold a nested JSON object; a missing field throws JSONException and yields
            // false, and the strings "true" or "false" are accepted in any letter case.
            Boolean value = jsonObject.getBoolean(nestedKey);
            if (value == null) {
                return false;
            }
            // 把内部类的值存储到 configManager 里面去，方便后续直接取到
            MMCConfigManager.configMap.put(nestedKey, value);
            StringBuilder result = new StringBuilder("getNestBooleanForKey! ");
            result.append(value);
            result.toString();
            return value;
        } catch (Throwable t) {
            t.toString();
            return false;
        }
    }

    /**
     * 获取内部类-double值
     */
    private static double getNestDoubleForKey(String key, String nestedKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(nestedKey)) {
            return 0.0f;
        }
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            JSONObject jsonObject = (JSONObject) MMCConfigManager.configMap.get(key);
            if (jsonObject == null) {
                return 0.0f;
            }
            // getDouble converts any number, so a nested 2 returns 2.0 here; the cached value is a
            // Double, so getDoubleForKey on the nested key then returns it too.
            Double value = jsonObject.getDouble(nestedKey);
            if (value == null) {
                return 0.0f;
            }
            // 把内部类的值存储到 configManager 里面去，方便后续直接取到
            MMCConfigManager.configMap.put(nestedKey, value);
            StringBuilder result = new StringBuilder("getNestDoubleForKey! ");
            result.append(value);
            result.toString();
            return value;
        } catch (Throwable t) {
            t.toString();
            return 0.0f;
        }
    }

    /**
     * 获取内部类-int值
     */
    private static int getNestIntegerForKey(String key, String nestedKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(nestedKey)) {
            return 0;
        }
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            JSONObject jsonObject = (JSONObject) MMCConfigManager.configMap.get(key);
            if (jsonObject == null) {
                return 0;
            }
            // getInt converts numbers and numeric strings, truncating a nested 2.7 to 2.
            Integer value = jsonObject.getInt(nestedKey);
            if (value == null) {
                return 0;
            }
            // 把内部类的值存储到 configManager 里面去，方便后续直接取到
            MMCConfigManager.configMap.put(nestedKey, value);
            StringBuilder result = new StringBuilder("getNestIntegerForKey! ");
            result.append(value);
            result.toString();
            return value;
        } catch (Throwable t) {
            t.toString();
            return 0;
        }
    }


    public static void registerListener() {
        // Without an MMCCore context nothing is registered; failures while opening the preferences
        // file or registering are swallowed.
        if (MMCCore.getInstance().getContext() == null) {
            return;
        }
        Context context = MMCCore.getInstance().getContext();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CORE_PLAYER, Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                return ;
            }
            // SharedPreferences keeps listeners only weakly, so the listener lives in a static
            // field to stay reachable and keep firing.
            sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        } catch (Throwable t) {
            t.toString();
        }
    }

    public static void unregisterListener() {
        if (MMCCore.getInstance().getContext() == null) {
            return;
        }
        Context context = MMCCore.getInstance().getContext();
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_CORE_PLAYER, Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                return ;
            }
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        } catch (Throwable t) {
            t.toString();
        }
    }

    /**
     * 获取内部类-string值
     */
    private static String getNestStringForKey(String key, String nestedKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(nestedKey)) {
            return "";
        }
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            JSONObject jsonObject = (JSONObject) MMCConfigManager.configMap.get(key);
            if (jsonObject == null) {
                return "";
            }
            // getString turns any non-null field into text, so a nested 5 returns "5"; an empty
            // result returns "" and is not cached.
            String value = jsonObject.getString(nestedKey);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // 把内部类的值存储到 configManager 里面去，方便后续直接取到
            MMCConfigManager.configMap.put(nestedKey, value);
            return value;
        } catch (Throwable t) {
            t.toString();
            return "";
        }
    }

    /**
     * 获取String值
     */
    private static String getStringForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (MMCConfigManager.configMap.isEmpty()) {
            initConfig();
        }
        try {
            // The value must be a JSON object and its serialized text is returned: for
            // {"a":{"b":1}}, key a gives {"b":1}; a plain string fails the cast and gives "".
            JSONObject jsonObject = (JSONObject) MMCConfigManager.configMap.get(key);
            if (jsonObject == null) {
                return "";
            }
            String value = jsonObject.toString();
            return value;
        } catch (Throwable t) {
            t.toString();
            return "";
        }
    }

    /**
     * 初始化config项
     */
    private synchronized static void initConfig() {
        // Used by the getters: merges every top-level field without removing old keys, then
        // attaches the listener, and only after a successful parse.
        String configJson = MMCCore.getInstance().getCorePlayerConfig();
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                Iterator it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    jsonObject.getString(key);
                    Object object = jsonObject.get(key);
                    MMCConfigManager.configMap.put(key, object);
                }
                //注册配置项变更监听
                registerListener();
                MMCConfigManager.configMap.toString();
            } catch (Throwable t) {
                // Invalid JSON throws in the JSONObject constructor before any field is put, so
                // the defaults are written just as for an empty string.
                defaultConfig();
                t.printStackTrace();
                t.toString();
            }
        } else {
            //降级配置
            defaultConfig();
        }
    }

    /**
     * 初始化config项
     */
    synchronized static void initConfig(boolean first) {
        // Reload for the listener and ConfigRefreshTask; first says the cache was empty, and only
        // then are defaults written when the JSON is empty or invalid.
        String configJson = MMCCore.getInstance().getCorePlayerConfig();
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                Iterator it = jsonObject.keys();
                // Stale keys are removed only after parsing succeeds, so invalid JSON keeps the
                // previous values. Nested values cached by the getNest methods are dropped here.
                while (it.hasNext()) {
                    String key = (String) it.next();
                    jsonObject.getString(key);
                    Object object = jsonObject.get(key);
                    MMCConfigManager.configMap.put(key, object);
                    // With first set, the listener is detached and reattached once per field, and
                    // not at all when the object has no fields.
                    if(first){
                        unregisterListener();
                        registerListener();
                    }
                }
                // ConcurrentHashMap allows removal through this iterator during concurrent reads.
                // Example: cache {a, b, x} with JSON {a, b} ends as {a, b}; an empty JSON object
                // clears the cache, so the next getter loads again.
                Iterator<String> oldKeys = MMCConfigManager.configMap.keySet().iterator();
                while (oldKeys.hasNext()) {
                    if (!jsonObject.has(oldKeys.next())) {
                        oldKeys.remove();
                    }
                }
                MMCConfigManager.configMap.toString();
            } catch (Throwable t) {
                if(first) defaultConfig();
                t.printStackTrace();
                t.toString();
            }
        } else {
            //降级配置
            if(first) defaultConfig();
        }
    }
}
