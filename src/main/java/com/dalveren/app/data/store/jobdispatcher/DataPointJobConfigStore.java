/*
 * Supplies the job settings for the periodic data point worker, as a fixed default and as a remote
 * variant built from the settings config store.
 */
package com.dalveren.app.data.store.jobdispatcher;

import android.content.SharedPreferences;

import androidx.work.ListenableWorker;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.util.datapoint.DataPointService;

import dagger.Lazy;

public class DataPointJobConfigStore extends JobConfigStore {

    /**
     * The period in minutes for the default config, used when the remote period is not taken.
     */
    private static final int DEFAULT_PERIOD = 60;

    public DataPointJobConfigStore(SharedPreferences preferences, Lazy<SettingConfigStore> settingConfigStore) {
        super(preferences, settingConfigStore);
    }

    @Override
    public JobConfig getDefault() {
        // Both configs need a charger and share the same tag, worker and current app version, so
        // the only difference between them is the period.
        return new JobConfig.Builder()
                .periodInMins(DEFAULT_PERIOD)
                .needCharger(true)
                .tag(getJobTag())
                .worker(getWorker())
                .appVersion(AppUtils.getAppVersion())
                .build();
    }

    @Override
    public JobConfig getRemote(SettingConfigStore configStore) {
        // The remote period is used as returned, with no check for range; for example, 30 gives a
        // 30-minute job.
        int period = configStore.dataPointPeriod();
        return new JobConfig.Builder()
                .periodInMins(period)
                .needCharger(true)
                .tag(getJobTag())
                .worker(getWorker())
                .appVersion(AppUtils.getAppVersion())
                .build();
    }

    @Override
    public Class<? extends ListenableWorker> getWorker() {
        return DataPointService.class;
    }

    @Override
    public String getJobTag() {
        return "DataPointService";
    }
}
