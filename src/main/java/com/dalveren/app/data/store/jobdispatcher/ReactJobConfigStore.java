package com.dalveren.app.data.store.jobdispatcher;

import android.content.SharedPreferences;

import androidx.work.ListenableWorker;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.sync.BundleSyncService;

import dagger.Lazy;

/**
 * Schedules the React bundle sync (BundleSyncService), which PostLaunchTasksInteractor enqueues
 * after launch. The remote settings carry no period for it, so the remote config is the default.
 */
public class ReactJobConfigStore extends JobConfigStore {

    /** Period in minutes. */
    private static final int DEFAULT_PERIOD = 60;

    public ReactJobConfigStore(SharedPreferences preferences, Lazy<SettingConfigStore> settingConfigStore) {
        super(preferences, settingConfigStore);
    }

    @Override
    public JobConfig getDefault() {
        return new JobConfig.Builder()
                .periodInMins(DEFAULT_PERIOD)
                .needCharger(false)
                .tag(getJobTag())
                .worker(getWorker())
                .appVersion(AppUtils.getAppVersion())
                .build();
    }

    @Override
    public JobConfig getRemote(SettingConfigStore configStore) {
        return getDefault();
    }

    @Override
    public Class<? extends ListenableWorker> getWorker() {
        return BundleSyncService.class;
    }

    @Override
    public String getJobTag() {
        return "BundleSyncService";
    }
}
