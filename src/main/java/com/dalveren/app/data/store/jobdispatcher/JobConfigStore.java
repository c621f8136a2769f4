package com.dalveren.app.data.store.jobdispatcher;

import android.content.SharedPreferences;

import androidx.work.ListenableWorker;

import com.dalveren.app.data.store.SettingConfigStore;
import com.google.gson.Gson;

import dagger.Lazy;

/**
 * The schedule of one periodic job: the one last scheduled (kept in the preferences) and the one
 * the remote settings ask for now.
 */
public abstract class JobConfigStore {
    private static final Gson GSON = new Gson();

    public final SharedPreferences preferences;
    public final Lazy<SettingConfigStore> settingConfigStore;

    public JobConfigStore(SharedPreferences preferences, Lazy<SettingConfigStore> settingConfigStore) {
        this.preferences = preferences;
        this.settingConfigStore = settingConfigStore;
    }

    /** The config used when the remote settings give none. */
    public abstract JobConfig getDefault();

    public abstract JobConfig getRemote(SettingConfigStore configStore);

    public abstract Class<? extends ListenableWorker> getWorker();

    public abstract String getJobTag();

    private String key() {
        return "job_config_" + getJobTag();
    }

    /** The config last scheduled, or null before the first. */
    public JobConfig getLocalConfig() {
        String json = preferences.getString(key(), null);
        return json == null ? null : GSON.fromJson(json, JobConfig.class);
    }

    public void updateLocalConfig(JobConfig config) {
        preferences.edit().putString(key(), GSON.toJson(config)).apply();
    }

    /** The config the remote settings ask for, or the default when there are no settings. */
    public JobConfig getRemoteConfig() {
        SettingConfigStore configStore = settingConfigStore.get();
        return configStore == null ? getDefault() : getRemote(configStore);
    }
}
