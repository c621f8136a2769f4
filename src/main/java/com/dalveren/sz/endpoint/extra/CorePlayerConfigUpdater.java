/*
 * Pulls a core player configuration string out of a JSON response and stores it in
 * SharedPreferences. The single instance is reached through SingletonHolder.
 */
package com.dalveren.sz.endpoint.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;

import org.json.JSONObject;

public class CorePlayerConfigUpdater {
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first accessed. JVM class initialization makes this lazy
         * and runs it once.
         */
        public static final CorePlayerConfigUpdater INSTANCE = new CorePlayerConfigUpdater();
    }

    private CorePlayerConfigUpdater() {
    }

    public void saveCorePlayerConfig(String data) {
        // The contains check is a cheap prefilter. The text must still parse with the shape
        // data.core_player, for example {"data":{"core_player":{"status":0,"data":"..."}}}.
        if (!TextUtils.isEmpty(data) && data.contains("core_player")) {
            boolean isValid = false;
            String corePlayerInfo = "";
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject corePlayerObject = jsonObject.getJSONObject("data").getJSONObject("core_player");
                int status = corePlayerObject.getInt("status");
                // Only status 0 counts as valid. Any parse error or missing key leaves isValid
                // false, so nothing is written.
                isValid = status == 0;
                corePlayerInfo = corePlayerObject.getString("data");
            } catch (Throwable e) {
                XlogLogger.warn("MMCPlayerConfigUpdater", "get core player config error " + e.toString());
                corePlayerInfo = "";
            }
            if (isValid && !TextUtils.isEmpty(corePlayerInfo)) {
                Context context = MmsPlayerLibrary.appContext;
                if (context != null) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE. apply writes asynchronously and
                        // overwrites any earlier value stored under the same key.
                        SharedPreferences sp = context.getSharedPreferences("mmc-sp-core-player", 0);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("mmc-edp-config-coreplayer", corePlayerInfo).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
