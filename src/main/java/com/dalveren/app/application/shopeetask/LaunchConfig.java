/*
 * Process-wide launch settings stored in an MMKV store, or in a SharedPreferences file of the same
 * name if MMKV setup throws. Creating an instance also subscribes a FeatureToggleSubscriber that
 * rewrites the settings when toggles update.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.logging.Logger2;
import com.tencent.mmkv.MMKV;

public class LaunchConfig {
    public static LaunchConfig instance;
    public EventHandler eventBus;
    public MMKV mmkv;
    public SharedPreferences sharedPreferences;

    public static LaunchConfig getInstance(Application application) {
        // Creates the single instance on the first call; later calls ignore their argument and
        // return the same object.
        if (instance == null) {
            instance = new LaunchConfig(application);
        }
        return instance;
    }

    public LaunchConfig(Application application) {
        try {
            // MMKV must be initialized before mmkvWithID is called; a null root directory means
            // initialization has not happened yet.
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(application);
            }
            mmkv = MMKV.mmkvWithID("alpha_launch_config");
        } catch (Throwable e) {
            Logger2.logError(e.getMessage());
            sharedPreferences = application.getSharedPreferences("alpha_launch_config", Context.MODE_PRIVATE);
        }
        eventBus = new FeatureToggleSubscriber(this);
        eventBus.register();
    }

    public void setNeedStartLaunchFramework(boolean value) {
        if (mmkv != null) {
            mmkv.encode("need_start_launch_framework", value);
        } else if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean("need_start_launch_framework", value).apply();
        }
    }

    /** The stored flag; the launch framework runs unless a feature toggle turned it off. */
    public boolean isNeedStartLaunchFramework() {
        if (mmkv != null) {
            return mmkv.decodeBool("need_start_launch_framework", true);
        }
        // When neither store is available, this returns true.
        return sharedPreferences == null || sharedPreferences.getBoolean("need_start_launch_framework", true);
    }

}
