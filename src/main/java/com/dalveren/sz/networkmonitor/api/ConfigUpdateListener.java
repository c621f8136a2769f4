package com.dalveren.sz.networkmonitor.api;

/** Asked to fetch the monitor's configuration again. */
public interface ConfigUpdateListener {
    void scheduleConfigUpdate();
}
