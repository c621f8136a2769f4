package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel;
import com.dalveren.sz.networkmonitor.task.InitNetworkTask;

/**
 * Stores each frequency config that InitNetworkTask or ConfigGetter delivers on the manager; an
 * error keeps the config loaded before.
 */
public class NetDataUpdater implements InitNetworkTask.ConfigResultCallback {
    public final NetDataManager dataManager;

    public NetDataUpdater(NetDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onSuccess(NetworkFrequecyModel model) {
        dataManager.freqModel = model;
        PlayerUtils.logNetworkMonitorInfo("NetworkBusinessImpl", "config updated, interval " + dataManager.getCheckIntervalMs());
    }

    @Override
    public void onError(int code, String msg) {
        PlayerUtils.logNetworkMonitorInfo("NetworkBusinessImpl", "config error " + code + " " + msg);
    }
}
