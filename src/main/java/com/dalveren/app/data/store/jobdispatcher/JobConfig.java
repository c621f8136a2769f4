package com.dalveren.app.data.store.jobdispatcher;

import androidx.work.ListenableWorker;

import java.util.Objects;

/**
 * How a periodic background job is scheduled: its worker, tag, period (minutes), whether it waits
 * for the charger, and the app version that scheduled it.
 */
public class JobConfig {
    private final long period;
    private final boolean needCharger;
    private final String tag;
    /** The worker's class name, so that the config can be stored as JSON. */
    private final String worker;
    private final String appVersion;

    JobConfig(Builder builder) {
        this.period = builder.period;
        this.needCharger = builder.needCharger;
        this.tag = builder.tag;
        this.worker = builder.worker == null ? null : builder.worker.getName();
        this.appVersion = builder.appVersion;
    }

    public long getPeriod() {
        return period;
    }

    public boolean isNeedCharger() {
        return needCharger;
    }

    public String getTag() {
        return tag;
    }

    @SuppressWarnings("unchecked")
    public Class<? extends ListenableWorker> getWorker() {
        try {
            return (Class<? extends ListenableWorker>) Class.forName(worker);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    /** True when the job must be scheduled again: there is no earlier config, or a setting differs. */
    public boolean hasConfigChanged(JobConfig other) {
        return other == null
                || period != other.period
                || needCharger != other.needCharger
                || !Objects.equals(tag, other.tag)
                || !Objects.equals(worker, other.worker)
                || !Objects.equals(appVersion, other.appVersion);
    }

    public static class Builder {
        private long period;
        private boolean needCharger;
        private String tag;
        private Class<? extends ListenableWorker> worker;
        private String appVersion;

        public Builder periodInMins(long period) {
            this.period = period;
            return this;
        }

        public Builder needCharger(boolean needCharger) {
            this.needCharger = needCharger;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder worker(Class<? extends ListenableWorker> worker) {
            this.worker = worker;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public JobConfig build() {
            return new JobConfig(this);
        }
    }
}
